/*
 * Success callback for the gold unlock. It hides the loading view, passes the negated unlock price
 * to aumentaOro, raises the ring's experience by one, relabels the sacrifice button and refreshes
 * the ring progress.
 */
package net.solmerix.android.thekingdom.act;

import com.android.volley.Response;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.CustomFontButton;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class RingUnlockResponseListener implements Response.Listener {
    final RingUnlockConfirmListener unlockListener;

    RingUnlockResponseListener(final RingUnlockConfirmListener unlockListener) {
        this.unlockListener = unlockListener;
    }

    @Override public void onResponse(final Object response) {
        this.handleUnlockResponse((String) response);
    }

    public void handleUnlockResponse(final String result) {
        this.unlockListener.sacrificeListener.parentActivity.hideLoading();
        KingdomUtils.logDebug("THEKINGDOM-DETTANL", " * QUI " + result);

        // For a price of 100, aumentaOro receives -100; the reply body is only logged and plays no
        // part in the amount.
        OpzioniGlobali.aumentaOro(-OpzioniGlobali.anelloSelezionato.oroPerSblocco);
        OpzioniGlobali.anelloSelezionato.expAttuale++;
        ((CustomFontButton) this.unlockListener.sacrificeListener.parentActivity.findViewById(R.id.buttonSacrifica)).setText(this.unlockListener.sacrificeListener.parentActivity.getString(R.string.sacrificio));
        this.unlockListener.sacrificeListener.parentActivity.refreshRingProgress();
    }
}
