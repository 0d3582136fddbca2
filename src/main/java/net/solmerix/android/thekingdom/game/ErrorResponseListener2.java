/*
 * Volley error handler for game requests. With an HTTP response it acts on the status code: 403
 * and 334 open the end-game dialog with 1, 405 and 401 are ignored, and any other code shows an
 * error toast and, when retry is 1, reposts the poll task. Without a response it stops the timer
 * and its progress animation, then opens the end-game dialog with 2.
 */
package net.solmerix.android.thekingdom.game;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class ErrorResponseListener2 implements Response.ErrorListener {

    final GameFragment gameFragment;
    /**
     * A retry value of 1 makes a failure with an unlisted status code reschedule checkTask after
     * pollIntervalMs; any other value leaves polling stopped.
     */
    final int retry;

    ErrorResponseListener2(final GameFragment gameFragment, final int retry) {
        this.gameFragment = gameFragment;
        this.retry = retry;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {

        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "errore " + error);

        if (error.networkResponse != null) {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "onErrorResponse con status code " + error.networkResponse.statusCode);


            switch (error.networkResponse.statusCode) {
                case 403:
                case 334:
                    gameFragment.showEndGameDialog(1);
                    break;
                case 405:
                case 401:
                    break;
                default:
                    Toast.makeText(gameFragment.activity.getApplicationContext(), R.string.errore_imprevisto_riprova, Toast.LENGTH_LONG).show();
                    if (retry == 1)
                        gameFragment.checkHandler.postDelayed(gameFragment.checkTask, gameFragment.pollIntervalMs);
                    break;
            }
        } else {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "onErrorResponse senza status code (3)");
            gameFragment.timerResetting = true;
            gameFragment.progressBar.cancelAnimation();
            gameFragment.timerResetting = false;
            // Timer callbacks are removed only if the handler exists, and any exception here is
            // ignored, so the end-game dialog still opens.
            try {
                if (gameFragment.timerHandler != null)
                    gameFragment.timerHandler.removeCallbacks(gameFragment.timerRunnable);
            } catch (Exception ex) {
            }
            gameFragment.showEndGameDialog(2);

        }
    }
}
