package net.solmerix.android.thekingdom.act;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.solmerix.android.thekingdom.R;

/**
 * failure only shows a toast; the avatar chosen locally is kept.
 */
class AvatarErrorResponseListener implements Response.ErrorListener {
    final AvatarGridItemClickListener outer;

    AvatarErrorResponseListener(AvatarGridItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (volleyError.networkResponse!=null) {
            Toast.makeText(outer.owner.activity.getApplicationContext(), R.string.spiacenti_errore, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(outer.owner.activity.getApplicationContext(), R.string.spiacenti_errore_rete_controlla, Toast.LENGTH_LONG).show();
        }
    }

}
