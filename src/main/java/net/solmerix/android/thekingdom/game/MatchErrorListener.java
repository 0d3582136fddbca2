package net.solmerix.android.thekingdom.game;

import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Handles failed matchmaking requests. Only 402, an unlisted status or a missing status code queue
 * another poll. Every other listed status stops polling.
 */
class MatchErrorListener implements Response.ErrorListener {
    final MatchmakingFragment outer;

    MatchErrorListener(MatchmakingFragment matchmakingFragment) {
        this.outer = matchmakingFragment;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        // A status code is available only when the error carries a response.
        if (error.networkResponse != null) {
            KingdomUtils.logDebug("THEKINGDOM-MATCHMAKINGFRAGMENT", "onErrorResponse con status code " + error.networkResponse.statusCode);
            switch (error.networkResponse.statusCode) {
                // Account not activated. A toast is shown and polling stops.
                case 401:
                    //l'utente non ha completato l'attivazione
                    Toast.makeText(outer.activity.getApplicationContext(), R.string.utente_creato_a_no_atttivo, Toast.LENGTH_LONG).show();
                    break;
                //riproviamo più tardi
                case 402:
                    outer.scheduleRetry();
                    break;
                //sessione non valida
                case 403:
                    AlertDialog.Builder builder = new AlertDialog.Builder(outer.activity, R.style.TheKingdom_Widget_Dialog_Alert);
                    builder.setTitle(outer.activity.getString(R.string.attenzione));
                    builder.setMessage(outer.activity.getString(R.string.sessione));
                    builder.setPositiveButton(R.string.ok, new ErrorOkListener(this));
                    builder.setNegativeButton(R.string.escidamm, new ErrorExitListener(this));
                    builder.setCancelable(false);
                    KingdomUtils.showImmersiveDialog(builder.create(), outer.activity.getWindow().getDecorView().getSystemUiVisibility());
                    break;
                // 409 and 410 show a toast and stop polling.
                case 409:
                    Toast.makeText(outer.activity.getApplicationContext(), "Email non valida!", Toast.LENGTH_LONG).show();
                    break;
                case 410:
                    Toast.makeText(outer.activity.getApplicationContext(), R.string.spiacenti_email_non_valida, Toast.LENGTH_LONG).show();
                    break;
                //sei una vecchia versione
                case 600:
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(outer.activity, R.style.TheKingdom_Widget_Dialog_Alert);
                    builder1.setTitle(outer.activity.getString(R.string.attenzione));
                    builder1.setMessage(outer.activity.getString(R.string.ecchiaversione));
                    builder1.setPositiveButton(R.string.aggiorna, new UpdateListener(this));
                    builder1.setNegativeButton(R.string.escidamm, new UpdateExitListener(this));
                    builder1.setCancelable(false);
                    KingdomUtils.showImmersiveDialog(builder1.create(), outer.activity.getWindow().getDecorView().getSystemUiVisibility());
                    break;
                // An unlisted status shows a generic error and keeps polling.
                default:
                    Toast.makeText(outer.activity.getApplicationContext(), R.string.desolati_errore_imprevisto, Toast.LENGTH_LONG).show();
                    outer.scheduleRetry();
                    break;
            }
        } else {
            // No status code, such as a network failure. Keeps polling and shows a retry toast.
            KingdomUtils.logDebug("THEKINGDOM-MATCHMAKINGFRAGMENT", "onErrorResponse senza status code (3)");
            outer.scheduleRetry();
            Toast.makeText(outer.activity.getApplicationContext(), R.string.errore_rete_riprova, Toast.LENGTH_LONG).show();
        }
    }
}
