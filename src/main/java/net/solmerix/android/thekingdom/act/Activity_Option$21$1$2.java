package net.solmerix.android.thekingdom.act;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.solmerix.android.thekingdom.R;

/**
 * failure only shows a toast; the avatar chosen locally is kept.
 */
class Activity_Option$21$1$2 implements Response.ErrorListener {
    final Activity_Option$21$1 outer;

    Activity_Option$21$1$2(Activity_Option$21$1 outer) {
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
