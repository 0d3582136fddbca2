/*
 * Volley success handler for a server status message. In mode 1, a reply of "0" or "1" sets
 * awaitingFirstPlay, and any other reply reposts the poll task. Then, for a non-empty reply or
 * when GameFactory.forceTurnUpdate is set, it starts the player's turn if awaitingFirstPlay is
 * true and otherwise waits for the opponent.
 */
package net.solmerix.android.thekingdom.game;

import com.android.volley.Response;

import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class ServerMessageListener implements Response.Listener {

    final GameFragment gameFragment;
    final int mode;

    ServerMessageListener(final GameFragment gameFragment, final int mode) {
        this.gameFragment = gameFragment;
        this.mode = mode;
    }

    @Override
    public void onResponse(final Object response) {
        onMessage((String)response);
    }

    public void onMessage(String response) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", " QUI " + response);

        if(mode == 1) {
            if(response.equals("0")) {
                gameFragment.awaitingFirstPlay = true;
            }
            else if(response.equals("1")) {
                gameFragment.awaitingFirstPlay = false;
            }
            else {
                gameFragment.checkHandler.postDelayed(gameFragment.checkTask, gameFragment.pollIntervalMs);
            }
        }

        // A mode-1 reply such as "2" is non-empty, so it both reschedules polling and acts on the
        // unchanged awaitingFirstPlay. An empty reply reschedules polling but changes the turn
        // only if forceTurnUpdate is set.
        if(response.length() > 0 || GameFactory.forceTurnUpdate) {
            if(!gameFragment.awaitingFirstPlay) {
                gameFragment.waitOpponentTurn();
            }
            else {
                gameFragment.startPlayerTurn();
            }
        }
    }
}
