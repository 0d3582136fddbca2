/*
 * Success side of the ruler purchase request. Any response calls unlockRegnante with the 2000
 * price, the faction, the slot index and the already updated list; the body is cast to String but
 * never read.
 */
package net.solmerix.android.thekingdom.act;

import com.android.volley.Response;

import java.util.List;

class KingUnlockResponseListener implements Response.Listener {
    final KingUnlockConfirmListener owner;
    final List cards;

    KingUnlockResponseListener(KingUnlockConfirmListener owner, List cards) {
        this.owner = owner;
        this.cards = cards;
    }

    @Override
    public void onResponse(Object o) {
        onPurchaseSuccess((String) o);
    }

    public void onPurchaseSuccess(String response) {
        owner.owner.activity.unlockRegnante(2000,
                owner.owner.fazione, cards,
                owner.owner.index);

    }
}
