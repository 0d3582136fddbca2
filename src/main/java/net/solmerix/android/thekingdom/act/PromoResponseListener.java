/*
 * Success callback for the promo request. Whatever the body holds, it sets
 * OpzioniGlobali.restartApp and finishes the current options activity, and it sets the flag before
 * finish() is called.
 */
package net.solmerix.android.thekingdom.act;

import com.android.volley.Response;

import net.solmerix.android.thekingdom.models.OpzioniGlobali;

class PromoResponseListener implements Response.Listener<String> {
    final PromoDialogOkListener outer;

    PromoResponseListener(PromoDialogOkListener outer) {
        this.outer = outer;
    }

    @Override
    public void onResponse(String responseInt) {
        restartApp(responseInt);
    }

    public void restartApp(String responseInt) {
        OpzioniGlobali.restartApp = true;
        Activity_Option.currentActivity.finish();
    }
}
