/*
 * Defines achievement 1, worth 2000, with text from the obbiettivo1 resources and the shared level
 * icon. Completion reads the stored level from SharedSettings and, unlike its siblings, writes
 * that level to the debug log before comparing.
 */
package net.solmerix.android.thekingdom.achievement;

import android.content.Context;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Obbiettivi;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class ReachLevel7 extends Obbiettivi {
    @Override
    public int getId() {
        return 1;
    }

    @Override
    public int ricompensa() {
        return 2000;
    }

    @Override
    public String titolo(Context ctx) {
        return ctx.getString(R.string.obbiettivo1);
    }

    @Override
    public String descrizione(Context ctx) {
        return ctx.getString(R.string.obbiettivo1desc);
    }

    @Override
    public int getPhotoResource() {
        return R.drawable.ic_obbiettivi_regnanti;
    }

    @Override
    public boolean completato(Context ctx) {
        int level = SharedSettings.getLevel(ctx);
        // Every completion check emits this log line, so frequent polling produces one entry per
        // call.
        KingdomUtils.logDebug("THEKINGDOM-OB1", "LV " + level);
        // Inclusive: level 6 returns false, level 7 returns true.
        return level >= 7;
    }
}
