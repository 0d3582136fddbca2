/*
 * Does what ConfirmTurnClickListener does but sets awaitingFirstPlay to false. It cancels
 * roundTask, dismisses the dialog and plays all cards, and when GameFactory.flagK is set it calls
 * aggiornaTabellone and sendMove(0).
 */
package net.solmerix.android.thekingdom.game;

import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;

import net.solmerix.android.thekingdom.deck.GameFactory;

class DeclineTurnClickListener implements View.OnClickListener {
    final GameFragment fragment;
    final Handler handler;
    final AlertDialog dialog;

    DeclineTurnClickListener(GameFragment fragment, Handler handler, AlertDialog dialog) {
        this.fragment = fragment;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.fragment.awaitingFirstPlay = false;
        // Cancelling the countdown first keeps it from firing after the choice.
        this.handler.removeCallbacks(this.fragment.roundTask);
        this.dialog.dismiss();
        this.fragment.playAllCards();
        if (GameFactory.flagK) {
            this.fragment.aggiornaTabellone();
            this.fragment.sendMove(0);
        }
    }
}
