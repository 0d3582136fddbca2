package net.solmerix.android.thekingdom.game;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Error handler. Translates HTTP error codes into game outcomes:
 *  - 333 and 334: end the game.
 *  - 401/403/405: ignored.
 * For every other error: retry while attempts remain, else end the game.
 */
class GameErrorResponseHandler implements Response.ErrorListener {
    final GameFragment gameFragment;

    GameErrorResponseHandler(GameFragment gameFragment) { this.gameFragment = gameFragment; }

    public void onErrorResponse(VolleyError error) {
        // Without networkResponse there is no status code, and the error is always treated as a network error.
        if (error.networkResponse != null) {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "onErrorResponse con status code " + error.networkResponse.statusCode);
            switch (error.networkResponse.statusCode) {

                case 333:
                {
                    // Ends with 1 only when gameOutcome is strictly greater than cpuRoundWins; a
                    // tie ends with 0.
                    if(gameFragment.gameOutcome > gameFragment.cpuRoundWins)
                        gameFragment.showEndGameDialog(1);
                    else
                        gameFragment.showEndGameDialog(0);
                }
                break;

                case 334:{
                    gameFragment.showEndGameDialog(1);
                }
                break;

                // Ignored.
                case 401:
                    // Non autorizzato
                    break;
                // 401, 403 and 405 neither retry nor end the game, and leave inTurnCheck as it is.
                case 403:
                    // Proibito
                    break;
                case 405:
                    // Metodo non concesso
                    break;

                default:{
                    Toast.makeText(gameFragment.activity.getApplicationContext(), R.string.spiacenti_errore_riprova, Toast.LENGTH_LONG).show();
                    // Each retry re-posts checkTask after pollIntervalMs and spends one of max.
                    // With max 10, ten failures in a row are retried and the eleventh ends the
                    // game. An error during a turn check ends it at once.
                    if (!gameFragment.inTurnCheck && gameFragment.max > 0) {
                        gameFragment.checkHandler.postDelayed(gameFragment.checkTask, gameFragment.pollIntervalMs);
                        gameFragment.max--;
                    } else {
                        gameFragment.showEndGameDialog(0);//chiudi tutto
                    }
                    // Only this branch clears inTurnCheck; the branch without a status code leaves
                    // it set.
                    gameFragment.inTurnCheck = false;
                }
            }
        } else {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "onErrorResponse senza status code (3)");
            Toast.makeText(gameFragment.activity.getApplicationContext(), R.string.errore_rete_riprova, Toast.LENGTH_LONG).show();
            // Same retry budget as the default branch, with a network error toast instead.
            if (!gameFragment.inTurnCheck && gameFragment.max > 0) {
                gameFragment.checkHandler.postDelayed(gameFragment.checkTask, gameFragment.pollIntervalMs);
                gameFragment.max--;
            } else {
                gameFragment.showEndGameDialog(0);//chiudi tutto
            }
        }
    }
}
