package net.solmerix.android.thekingdom.act;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

class Activity_ChangeFazioni$4$1$2 implements Response.ErrorListener {
    final Activity_ChangeFazioni$4$1 owner;

    Activity_ChangeFazioni$4$1$2(Activity_ChangeFazioni$4$1 owner) {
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
