/*
 * Defines achievement 2, worth 2000, with text from the obbiettivo2 resources and the level icon
 * shared by the other level achievements. Completion reads the stored level from SharedSettings on
 * every call.
 */
package net.solmerix.android.thekingdom.achievement;

import android.content.Context;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Obbiettivi;
import net.solmerix.android.thekingdom.deck.SharedSettings;

public class ReachLevel14 extends Obbiettivi {
    @Override
    public int getId() {
        return 2;
    }

    @Override
    public int ricompensa() {
        return 2000;
    }

    @Override
    public String titolo(Context ctx) {
        return ctx.getString(R.string.obbiettivo2);
    }

    @Override
    public String descrizione(Context ctx) {
        return ctx.getString(R.string.obbiettivo2desc);
    }

    @Override
    public int getPhotoResource() {
        return R.drawable.ic_obbiettivi_regnanti;
    }

    @Override
    public boolean completato(Context ctx) {
        int level = SharedSettings.getLevel(ctx);
        // The comparison is inclusive: level 13 returns false and level 14 returns true.
        return level >= 14;
    }
}
