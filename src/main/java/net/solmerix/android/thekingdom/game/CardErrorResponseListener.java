/*
 * Handles a failed request for a played card. It first stops the fragment's periodic check, the
 * timer animation and the timer callbacks. Then it either resends the same card through
 * postCardPlayed while the shared retry budget max is above zero, or ends the game. Status 666
 * ends the game with code 0 without using a retry; other statuses retry or end with code 0.
 */
package net.solmerix.android.thekingdom.game;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class CardErrorResponseListener implements Response.ErrorListener {
    final GameFragment fragment;
    /**
     * The card and its id are kept so that a retry resends exactly the same play.
     */
    final Carta card;
    final String cardId;

    CardErrorResponseListener(GameFragment fragment, Carta card, String cardId) {
        this.fragment = fragment;
        this.card = card;
        this.cardId = cardId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.fragment.cancelPeriodicCheck();
        // Raised before cancelAnimation and left true after this handler returns.
        this.fragment.timerResetting = true;
        if (this.fragment.progressBar != null) {
            this.fragment.progressBar.cancelAnimation();
        }
        try {
            if (this.fragment.timerHandler != null) {
                this.fragment.timerHandler.removeCallbacks(this.fragment.timerRunnable);
            }
        } catch (Exception e) {
        }
        if (error.networkResponse != null) {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "onErrorResponse con status code " + error.networkResponse.statusCode);
            switch (error.networkResponse.statusCode) {
                case 666:
                    this.fragment.showEndGameDialog(0);
                    return;
                default:
                    // Each retry decrements max; with max at 2, two more failures resend the card
                    // and the third ends the game.
                    if (this.fragment.max > 0) {
                        this.fragment.max--;
                        this.fragment.postCardPlayed(this.card, this.cardId);
                        return;
                    }
                    this.fragment.showEndGameDialog(0);
                    return;
            }
        }
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "onErrorResponse senza status code (3)");
        if (this.fragment.max > 0) {
            this.fragment.max--;
            this.fragment.postCardPlayed(this.card, this.cardId);
        } else {
            // Without error.networkResponse, an exhausted budget ends with code 2. The toast shows in both
            // cases.
            this.fragment.showEndGameDialog(2);
        }
        Toast.makeText(this.fragment.activity.getApplicationContext(), R.string.spiacenti_errore_rete_riprovo, 1).show();
    }
}
