/*
 * Response handler for the new-round poll. A body of "0" restores the retry budget max to 5, then
 * starts the player's turn when awaitingFirstPlay is true and otherwise waits for the opponent.
 * Any other body reposts checkTask after pollIntervalMs, so polling continues until "0" arrives.
 */
package net.solmerix.android.thekingdom.game;

import com.android.volley.Response;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

class NewRoundCallback implements Response.Listener {
    final GameFragment fragment;

    NewRoundCallback(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        onNewRound((String) response);
    }

    public void onNewRound(String response) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", " QUI NUOVO ROUND " + response);
        if (response.equals("0")) {
            GameFragment gameFragment = this.fragment;
            gameFragment.max = 5;
            if (this.fragment.awaitingFirstPlay) {
                this.fragment.startPlayerTurn();
            } else {
                this.fragment.waitOpponentTurn();
            }
        } else {
            this.fragment.checkHandler.postDelayed(this.fragment.checkTask, this.fragment.pollIntervalMs);
        }
    }
}
