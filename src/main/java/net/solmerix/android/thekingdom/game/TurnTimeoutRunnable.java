/*
 * Delayed task that dismisses the dialog, plays all cards and, when GameFactory.flagK is set,
 * calls aggiornaTabellone and sendMove(0). Unlike the click handlers, it leaves awaitingFirstPlay
 * and roundTask untouched. Exceptions go to ErrorLogger.
 */
package net.solmerix.android.thekingdom.game;

import android.support.v7.app.AlertDialog;

import net.solmerix.android.logging.ErrorLogger;
import net.solmerix.android.thekingdom.deck.GameFactory;

class TurnTimeoutRunnable implements Runnable {
    final GameFragment fragment;
    final AlertDialog dialog;

    TurnTimeoutRunnable(GameFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            this.dialog.dismiss();
            this.fragment.playAllCards();
            if (GameFactory.flagK) {
                this.fragment.aggiornaTabellone();
                this.fragment.sendMove(0);
            }
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }
}
