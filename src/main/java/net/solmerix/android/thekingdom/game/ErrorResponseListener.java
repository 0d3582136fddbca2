/*
 * Error handler for the periodic check request. Status 334 ends the game at once with dialog code
 * 1. Every other failure reposts checkTask after pollIntervalMs while the shared budget max is
 * above zero, or shows end-game dialog 2 once it is spent, and then decrements max either way.
 * Statuses 401, 403 and 405 retry silently, other statuses show a generic error toast, and missing
 * responses show a timeout toast only when retrying.
 */
package net.solmerix.android.thekingdom.game;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class ErrorResponseListener implements Response.ErrorListener {
    final GameFragment fragment;

    ErrorResponseListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "errore " + error);
        if (error.networkResponse != null) {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "onErrorResponse con status code " + error.networkResponse.statusCode);
            switch (error.networkResponse.statusCode) {
                // Returns before touching max, so this case uses no retry.
                case 334:
                    this.fragment.showEndGameDialog(1);
                    return;
                case 401:
                case 403:
                case 405:
                    GameFragment gameFragment;
                    if (this.fragment.max > 0) {
                        this.fragment.checkHandler.postDelayed(this.fragment.checkTask, this.fragment.pollIntervalMs);
                    } else {
                        this.fragment.showEndGameDialog(2);
                    }
                    gameFragment = this.fragment;
                    // Decrementing after the test means max at 1 still retries once, and the next
                    // failure, at 0, ends the game.
                    gameFragment.max--;
                    return;
                default:
                    // This toast also appears on the last attempt, alongside the end-game dialog.
                    Toast.makeText(this.fragment.activity.getApplicationContext(), R.string.spiacenti_errore_riprova, 1).show();
                    if (this.fragment.max > 0) {
                        this.fragment.checkHandler.postDelayed(this.fragment.checkTask, this.fragment.pollIntervalMs);
                    } else {
                        this.fragment.showEndGameDialog(2);
                    }
                    gameFragment = this.fragment;
                    gameFragment.max--;
                    return;
            }
        }
        // Without error.networkResponse, the timeout toast appears only when retrying. With max at 5, five
        // failures retry and the sixth shows dialog 2, leaving max at -1.
        GameFragment gameFragment2;
        if (this.fragment.max > 0) {
            this.fragment.checkHandler.postDelayed(this.fragment.checkTask, this.fragment.pollIntervalMs);
            Toast.makeText(this.fragment.activity.getApplicationContext(), R.string.connessione_scaduta, 1).show();
        } else {
            this.fragment.showEndGameDialog(2);
        }
        gameFragment2 = this.fragment;
        gameFragment2.max--;
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "onErrorResponse senza status code (3)");
    }
}
