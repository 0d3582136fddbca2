/*
 * Success callback for the gem purchase. It hides the loading view, charges the ring's gem price
 * against the local balance, raises the ring's experience by one and refreshes the detail screen's
 * buttons.
 */
package net.solmerix.android.thekingdom.act;

import com.android.volley.Response;

import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class RingPurchaseResponseListener implements Response.Listener {
    final RingPurchaseConfirmListener purchaseListener;

    RingPurchaseResponseListener(final RingPurchaseConfirmListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    @Override public void onResponse(final Object response) {
        // The response is cast to String; any other type would throw ClassCastException.
        this.handleGemPurchaseResponse((String) response);
    }

    public void handleGemPurchaseResponse(final String result) {
        this.purchaseListener.selectListener.parentActivity.hideLoading();
        KingdomUtils.logDebug("THEKINGDOM-DETTANL", " * QUI " + result);
        // The reply is only logged; the deduction uses the local price, not data from the server.
        OpzioniGlobali.gemmettuale -= OpzioniGlobali.anelloSelezionato.gemmPerAcquisto;
        OpzioniGlobali.anelloSelezionato.expAttuale++;
        this.purchaseListener.selectListener.parentActivity.updateButtons();
    }
}
