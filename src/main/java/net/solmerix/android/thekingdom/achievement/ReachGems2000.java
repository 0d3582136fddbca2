/*
 * Defines achievement 7, worth 1000, with text from the obbiettivo8 resources. Completion ignores
 * the Context and reads the static field OpzioniGlobali.gemmettuale, so the result follows
 * whatever that shared field holds at call time.
 */
package net.solmerix.android.thekingdom.achievement;

import android.content.Context;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Obbiettivi;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;

public class ReachGems2000 extends Obbiettivi {
    @Override
    public int getId() {
        return 7;
    }

    @Override
    public int ricompensa() {
        return 1000;
    }

    @Override
    public String titolo(Context ctx) {
        return ctx.getString(R.string.obbiettivo8);
    }

    @Override
    public String descrizione(Context ctx) {
        return ctx.getString(R.string.obbiettivo8desc);
    }

    @Override
    public int getPhotoResource() {
        return R.drawable.ic_obbiettivi_obbiettivo;
    }

    @Override
    public boolean completato(Context ctx) {
        // The threshold is inclusive: 1999 returns false and 2000 returns true.
        return OpzioniGlobali.gemmettuale >= 2000;
    }
}
