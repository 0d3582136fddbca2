/*
 * Error callback for the nickname update request. It hides the progress views that
 * NicknameOkClickListener showed, then picks a toast from the HTTP status and leaves the dialog
 * open so the user can try again. It reaches the dialog view through outer.outer, the
 * NicknameDialogShowListener, and the activity through that listener's owner.
 */
package net.solmerix.android.thekingdom.act;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.solmerix.android.thekingdom.R;

class NicknameErrorResponseListener implements Response.ErrorListener {
    final NicknameOkClickListener outer;
    final String nickname;

    NicknameErrorResponseListener(NicknameOkClickListener outer, String nickname) {
        this.outer = outer;
        this.nickname = nickname;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The views are hidden before any toast, so every kind of error returns the dialog to its
        // editable state.
        outer.outer.dialogView.findViewById(R.id.progressBarnome).setVisibility(View.GONE);
        outer.outer.dialogView.findViewById(R.id.textViewcomunicazioni).setVisibility(View.GONE);
        // with networkResponse present, 401 means the name is taken and the whole entry is selected and focused
        // for retyping, 405 means the name may change only once, anything else is generic; without
        // networkResponse a network error is shown.
        if(volleyError.networkResponse!=null) {
            switch(volleyError.networkResponse.statusCode){
                // On a 401, the whole sent name is selected and the field takes focus, so typing
                // replaces it at once.
                case 401:
                    Toast.makeText(outer.outer.owner.activity.getApplicationContext(), R.string.spiacenti_nick_gia_usato, Toast.LENGTH_LONG).show();
                    ((EditText)outer.outer.dialogView.findViewById(R.id.editTextNome)).setSelection(0, nickname.length());
                    outer.outer.dialogView.findViewById(R.id.editTextNome).requestFocus();
                    break;
                case 405:
                    Toast.makeText(outer.outer.owner.activity.getApplicationContext(), R.string.spiacente_cambio_nick_solo_una_volta, Toast.LENGTH_LONG).show();
                    break;
                default:
                    Toast.makeText(outer.outer.owner.activity.getApplicationContext(), R.string.spiacenti_errore_riprova, Toast.LENGTH_LONG).show();
                    break;
            }
        } else {
            // A null networkResponse means no HTTP reply arrived at all, as with a timeout or a
            // missing connection.
            Toast.makeText(outer.outer.owner.activity.getApplicationContext(), R.string.spiacenti_errore_rete_controlla, Toast.LENGTH_LONG).show();
        }
    }
}
