/*
 * Button handler for the turn dialog. It sets awaitingFirstPlay to true, cancels the pending
 * roundTask countdown, dismisses the dialog and plays all cards. When GameFactory.flagK is set, it
 * also calls aggiornaTabellone and sendMove(0).
 */
package net.solmerix.android.thekingdom.game;

import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;

import net.solmerix.android.thekingdom.deck.GameFactory;

class ConfirmTurnClickListener implements View.OnClickListener {
    final GameFragment fragment;
    final Handler handler;
    final AlertDialog dialog;

    ConfirmTurnClickListener(GameFragment fragment, Handler handler, AlertDialog dialog) {
        this.fragment = fragment;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.fragment.awaitingFirstPlay = true;
        // Stops the countdown from firing again after the choice.
        this.handler.removeCallbacks(this.fragment.roundTask);
        this.dialog.dismiss();
        this.fragment.playAllCards();
        if (GameFactory.flagK) {
            this.fragment.aggiornaTabellone();
            this.fragment.sendMove(0);
        }
    }
}
