/*
 * Defines achievement 9, worth 2500, with text from the obbiettivo10 string resources, so its id
 * and its resource suffix differ. It is completed whenever SharedSettings.isGuest reports false
 * for the context, re-read on each call.
 */
package net.solmerix.android.thekingdom.achievement;

import android.content.Context;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Obbiettivi;
import net.solmerix.android.thekingdom.deck.SharedSettings;

public class NotGuestObjective extends Obbiettivi {
    @Override
    public int getId() {
        return 9;
    }

    @Override
    public int ricompensa() {
        return 2500;
    }

    @Override
    public String titolo(Context ctx) {
        return ctx.getString(R.string.obbiettivo10);
    }

    @Override
    public String descrizione(Context ctx) {
        return ctx.getString(R.string.obbiettivo10desc);
    }

    @Override
    public int getPhotoResource() {
        return R.drawable.ic_obbiettivi_obbiettivo;
    }

    @Override
    public boolean completato(Context ctx) {
        return !SharedSettings.isGuest(ctx);
    }
}
