/*
 * Error side of the ruler purchase request. The Volley error is only logged, so neither the gold
 * nor the unlock list changes locally.
 */
package net.solmerix.android.thekingdom.act;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

class KingUnlockErrorListener implements Response.ErrorListener {
    final KingUnlockConfirmListener owner;

    KingUnlockErrorListener(KingUnlockConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        KingdomUtils
                .logDebug(
                        "THEKINGDOM-CHANGEFAZIONI",
                        "errore "
                                + error);

    }
}
