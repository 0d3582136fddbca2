package net.solmerix.android.thekingdom.game;

import android.support.v7.a.k;
import android.widget.Toast;

import com.android.a.t;
import com.android.a.z;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Handles failed matchmaking requests. Only 402, an unlisted status or a missing status code queue
 * another poll. Every other listed status stops polling.
 */
class MatchErrorListener implements t {
    final MatchmakingFragment outer;

    MatchErrorListener(MatchmakingFragment matchmakingFragment) {
        this.outer = matchmakingFragment;
    }


    @Override
    public void e(z error) {
        // A status code is available only when the error carries a response.
        if (error.jB != null) {
            KingdomUtils.logDebug("THEKINGDOM-MATCHMAKINGFRAGMENT", "onErrorResponse con status code " + error.jB.statusCode);
            switch (error.jB.statusCode) {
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
                    k builder = new k(outer.activity, R.style.TheKingdom_Widget_Dialog_Alert);
                    builder.a(outer.activity.getString(R.string.attenzione));
                    builder.b(outer.activity.getString(R.string.sessione));
                    builder.a(R.string.ok, new ErrorOkListener(this));
                    builder.b(R.string.escidamm, new ErrorExitListener(this));
                    builder.e(false);
                    KingdomUtils.showImmersiveDialog(builder.r(), outer.activity.getWindow().getDecorView().getSystemUiVisibility());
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
                    k builder1 = new k(outer.activity, R.style.TheKingdom_Widget_Dialog_Alert);
                    builder1.a(outer.activity.getString(R.string.attenzione));
                    builder1.b(outer.activity.getString(R.string.ecchiaversione));
                    builder1.a(R.string.aggiorna, new UpdateListener(this));
                    builder1.b(R.string.escidamm, new UpdateExitListener(this));
                    builder1.e(false);
                    KingdomUtils.showImmersiveDialog(builder1.r(), outer.activity.getWindow().getDecorView().getSystemUiVisibility());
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
