package net.solmerix.android.thekingdom.act;

import com.android.volley.Response;

import java.util.List;

class Activity_ChangeFazioni$4$1$1 implements Response.Listener {
    final Activity_ChangeFazioni$4$1 owner;
    final List cards;

    Activity_ChangeFazioni$4$1$1(Activity_ChangeFazioni$4$1 owner, List cards) {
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
