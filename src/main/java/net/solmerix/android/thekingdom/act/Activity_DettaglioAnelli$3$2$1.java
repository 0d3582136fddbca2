package net.solmerix.android.thekingdom.act;

import com.android.volley.Response;

import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class Activity_DettaglioAnelli$3$2$1 implements Response.Listener {
    final Activity_DettaglioAnelli$3$2 purchaseListener;

    Activity_DettaglioAnelli$3$2$1(final Activity_DettaglioAnelli$3$2 purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    @Override public void onResponse(final Object response) {
        this.handleGemPurchaseResponse((String) response);
    }

    public void handleGemPurchaseResponse(final String result) {
        this.purchaseListener.selectListener.parentActivity.hideLoading();
        KingdomUtils.logDebug("THEKINGDOM-DETTANL", " * QUI " + result);
        OpzioniGlobali.gemmettuale -= OpzioniGlobali.anelloSelezionato.gemmPerAcquisto;
        OpzioniGlobali.anelloSelezionato.expAttuale++;
        this.purchaseListener.selectListener.parentActivity.updateButtons();
    }
}
