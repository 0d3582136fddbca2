/*
 * Defines achievement 5, worth 2000, with text from the obbiettivo5 resources and the shared level
 * icon. Completion reads the stored level from SharedSettings each time it is asked.
 */
package net.solmerix.android.thekingdom.achievement;

import android.content.Context;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Obbiettivi;
import net.solmerix.android.thekingdom.deck.SharedSettings;

public class ReachLevel35 extends Obbiettivi {
    @Override
    public int getId() {
        return 5;
    }

    @Override
    public int ricompensa() {
        return 2000;
    }

    @Override
    public String titolo(Context ctx) {
        return ctx.getString(R.string.obbiettivo5);
    }

    @Override
    public String descrizione(Context ctx) {
        return ctx.getString(R.string.obbiettivo5desc);
    }

    @Override
    public int getPhotoResource() {
        return R.drawable.ic_obbiettivi_regnanti;
    }

    @Override
    public boolean completato(Context ctx) {
        int level = SharedSettings.getLevel(ctx);
        // The comparison is inclusive: level 34 returns false and level 35 returns true.
        return level >= 35;
    }
}
