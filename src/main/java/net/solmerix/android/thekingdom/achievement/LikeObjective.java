/*
 * Defines achievement 16, worth 1500, with its title, description and icon taken from app
 * resources. It counts as completed when SharedSettings.getLike returns false for the given
 * context, and the stored setting is read again on every call.
 */
package net.solmerix.android.thekingdom.achievement;

import android.content.Context;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Obbiettivi;
import net.solmerix.android.thekingdom.deck.SharedSettings;

public class LikeObjective extends Obbiettivi {
    @Override
    public int getId() {
        return 16;
    }

    @Override
    public int ricompensa() {
        return 1500;
    }

    @Override
    public String titolo(Context ctx) {
        return ctx.getString(R.string.obbiettivo16);
    }

    @Override
    public String descrizione(Context ctx) {
        return ctx.getString(R.string.obbiettivo16desc);
    }

    @Override
    public int getPhotoResource() {
        return R.drawable.res_obbiettivi_like;
    }

    @Override
    public boolean completato(Context ctx) {
        return !SharedSettings.getLike(ctx);
    }
}
