/*
 * Volley error callback for the gem purchase request. It always hides the loading view first. Then
 * it logs the HTTP status when the server answered, or logs and shows a retry toast when no
 * response arrived.
 */
package net.solmerix.android.thekingdom.act;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class RingPurchaseErrorListener implements Response.ErrorListener {
    final RingPurchaseConfirmListener purchaseListener;

    RingPurchaseErrorListener(final RingPurchaseConfirmListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    @Override public void onErrorResponse(final VolleyError error) {
        this.purchaseListener.selectListener.parentActivity.hideLoading();
        // Errors that carry a server status show nothing to the player; only the no-response case
        // gets a toast.
        if (error.networkResponse != null) {
            KingdomUtils.logDebug("THEKINGDOM-DETTANL", "onErrorResponse con status code " + error.networkResponse.statusCode);
        } else {
            KingdomUtils.logDebug("THEKINGDOM-DETTANL", "onErrorResponse senza status code (3)");
            Toast.makeText(this.purchaseListener.selectListener.parentActivity.activity.getApplicationContext(), R.string.errore_rete_riprova, Toast.LENGTH_LONG).show();
        }
    }
}
