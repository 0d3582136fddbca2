/*
 * Defines achievement 11, worth 2000, with text from the obbiettivo11 resources and the shared
 * level icon. Completion reads the stored level from SharedSettings each time it is asked.
 */
package net.solmerix.android.thekingdom.achievement;

import android.content.Context;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Obbiettivi;
import net.solmerix.android.thekingdom.deck.SharedSettings;

public class ReachLevel56 extends Obbiettivi {
    @Override
    public int getId() {
        return 11;
    }

    @Override
    public int ricompensa() {
        return 2000;
    }

    @Override
    public String titolo(Context ctx) {
        return ctx.getString(R.string.obbiettivo11);
    }

    @Override
    public String descrizione(Context ctx) {
        return ctx.getString(R.string.obbiettivo11desc);
    }

    @Override
    public int getPhotoResource() {
        return R.drawable.ic_obbiettivi_regnanti;
    }

    @Override
    public boolean completato(Context ctx) {
        int level = SharedSettings.getLevel(ctx);
        // The comparison is inclusive: level 55 returns false and level 56 returns true.
        return level >= 56;
    }
}
