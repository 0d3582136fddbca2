/*
 * Success callback for a played card: restores the retry budget max to 5, re-enables actions and
 * decides whether to wait for the opponent.
 */
package net.solmerix.android.thekingdom.game;

import com.android.volley.Response;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

class CardResponseCallback implements Response.Listener {
    final GameFragment fragment;

    CardResponseCallback(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        onCardResponse((String) response);
    }

    public void onCardResponse(String response) {
        GameFragment gameFragment = this.fragment;
        gameFragment.max = 5;
        this.fragment.actionsDisabled = false;
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", " RISPOSTA GIOCO CARTA " + response);
        // Waiting is skipped only when the opponent has passed, the player has not, and
        // checkEmptyHand() returns true.
        if (!this.fragment.opponentPassed || this.fragment.playerPassed || !this.fragment.checkEmptyHand()) {
            this.fragment.waitOpponentTurn();
        }
    }
}
