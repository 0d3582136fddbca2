/*
 * Defines achievement 15, worth 3000, with its own vote icon and text from the obbiettivo15
 * resources. It counts as completed when SharedSettings.getVoto returns false for the context,
 * read afresh on each call.
 */
package net.solmerix.android.thekingdom.achievement;

import android.content.Context;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Obbiettivi;
import net.solmerix.android.thekingdom.deck.SharedSettings;

public class VoteObjective extends Obbiettivi {
    @Override
    public int getId() {
        return 15;
    }

    @Override
    public int ricompensa() {
        return 3000;
    }

    @Override
    public String titolo(Context ctx) {
        return ctx.getString(R.string.obbiettivo15);
    }

    @Override
    public String descrizione(Context ctx) {
        return ctx.getString(R.string.obbiettivo15desc);
    }

    @Override
    public int getPhotoResource() {
        return R.drawable.res_obbiettivi_voto;
    }

    @Override
    public boolean completato(Context ctx) {
        return !SharedSettings.getVoto(ctx);
    }
}
