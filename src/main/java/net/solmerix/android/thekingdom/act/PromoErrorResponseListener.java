/*
 * Volley error callback for the promo-code request that turns each failure into a toast. When the
 * server answers 402, it also selects the typed code in the dialog's field and focuses it. It
 * reaches the activity and the dialog view through the PromoDialogOkListener that created it.
 */
package net.solmerix.android.thekingdom.act;

import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.solmerix.android.thekingdom.R;

class PromoErrorResponseListener implements Response.ErrorListener {
    final PromoDialogOkListener outer;
    /**
     * The code exactly as typed, not lowercased; its length is the selection end, so "abc123"
     * selects characters 0 to 6.
     */
    final String code;

    PromoErrorResponseListener(PromoDialogOkListener outer, String code) {
        this.outer = outer;
        this.code = code;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // with networkResponse present, 402 reports the code as already used and selects the whole entry for
        // retyping, any other status shows a generic retry message; without networkResponse a network error is
        // shown.
        if (volleyError.networkResponse != null) {
            switch (volleyError.networkResponse.statusCode) {
                case 402:
                    Toast.makeText(outer.promoDialogListener.activity.getApplicationContext(), R.string.promocodegiausato, Toast.LENGTH_LONG).show();
                    ((EditText) outer.dialogView.findViewById(R.id.editTextNome)).setSelection(0, code.length());
                    outer.dialogView.findViewById(R.id.editTextNome).requestFocus();
                    break;
                default:
                    Toast.makeText(outer.promoDialogListener.activity.getApplicationContext(), R.string.spiacenti_errore_riprova, Toast.LENGTH_LONG).show();
                    break;
            }
        } else {
            Toast.makeText(outer.promoDialogListener.activity.getApplicationContext(), R.string.spiacenti_errore_rete_controlla, Toast.LENGTH_LONG).show();
        }
    }
}
