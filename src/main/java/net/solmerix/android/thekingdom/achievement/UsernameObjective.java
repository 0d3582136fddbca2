/*
 * Defines achievement 17, worth 1000, with text from the obbiettivo17 resources. Completion
 * ignores the Context and reads the static OpzioniGlobali.nomeutente instead.
 */
package net.solmerix.android.thekingdom.achievement;

import android.content.Context;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Obbiettivi;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;

public class UsernameObjective extends Obbiettivi {
    @Override
    public int getId() {
        return 17;
    }

    @Override
    public int ricompensa() {
        return 1000;
    }

    @Override
    public String titolo(Context ctx) {
        return ctx.getString(R.string.obbiettivo17);
    }

    @Override
    public String descrizione(Context ctx) {
        return ctx.getString(R.string.obbiettivo17desc);
    }

    @Override
    public int getPhotoResource() {
        return R.drawable.ic_obbiettivi_obbiettivo;
    }

    @Override
    public boolean completato(Context ctx) {
        // Any non-empty name returns true and an empty one returns false, while a null value would
        // throw a NullPointerException here.
        return OpzioniGlobali.nomeutente.length()>0;
    }
}
