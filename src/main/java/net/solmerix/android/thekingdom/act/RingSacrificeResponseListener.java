/*
 * Success callback for the sacrifice request. It copies the preview ring's experience onto the
 * selected ring and labels the sacrifice button from the new ring state. It then resets the select
 * button, clears the sacrificed cards and redraws the progress from the real ring.
 */
package net.solmerix.android.thekingdom.act;

import com.android.volley.Response;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.CustomFontButton;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class RingSacrificeResponseListener implements Response.Listener {
    final RingSelectClickListener selectListener;

    RingSacrificeResponseListener(final RingSelectClickListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override public void onResponse(final Object response) {
        this.handleSacrificeResponse((String) response);
    }

    public void handleSacrificeResponse(final String result) {

        KingdomUtils.logDebug("THEKINGDOM-DETTANL", " * QUI " + result + " " + this.selectListener.parentActivity.previewRing.expAttuale);

        // The server reply is only logged; the new experience comes from previewRing, which
        // selectSacrifice built up locally.
        OpzioniGlobali.anelloSelezionato.expAttuale = this.selectListener.parentActivity.previewRing.expAttuale;

        // Because of the else-if order, a maxed ring reads complete even if it is also locked.
        // Otherwise a locked ring reads sblocca and any other ring reads sacrificio.
        if (OpzioniGlobali.anelloSelezionato.isMax()) {
            ((CustomFontButton) this.selectListener.parentActivity.findViewById(R.id.buttonSacrifica)).setText(this.selectListener.parentActivity.getString(R.string.complete));
        } else if (OpzioniGlobali.anelloSelezionato.isBloccato()) {
            ((CustomFontButton) this.selectListener.parentActivity.findViewById(R.id.buttonSacrifica)).setText(this.selectListener.parentActivity.getString(R.string.sblocca));
        } else {
            ((CustomFontButton) this.selectListener.parentActivity.findViewById(R.id.buttonSacrifica)).setText(this.selectListener.parentActivity.getString(R.string.sacrificio));
        }

        ((CustomFontButton) this.selectListener.parentActivity.findViewById(R.id.buttonSelezionaAnello)).setText(this.selectListener.parentActivity.getString(R.string.seleziona));

        this.selectListener.parentActivity.removeSacrificedCards(false);
        this.selectListener.parentActivity.hideLoading();

        // After the preview calls passed true, this call passes false and redraws from the
        // committed ring.
        this.selectListener.parentActivity.updateRingProgress(OpzioniGlobali.anelloSelezionato, false);
    }
}
