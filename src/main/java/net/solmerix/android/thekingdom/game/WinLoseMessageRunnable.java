/*
 * Shows who plays first, then hands over to the next step. A coin flip may clear
 * awaitingFirstPlay, the textViewvinto text reflects the result, and nextAction is posted on the
 * handler 2.5 seconds later. If an exception occurs, it is reported to ErrorLogger and nextAction
 * is not posted.
 */
package net.solmerix.android.thekingdom.game;

import android.os.Handler;
import android.view.View;

import java.util.Random;

import net.solmerix.android.logging.ErrorLogger;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.utils.PatchedTextView;

class WinLoseMessageRunnable implements Runnable {
    final GameFragment fragment;
    final View view;
    final Handler handler;
    final Runnable nextAction;

    WinLoseMessageRunnable(GameFragment fragment, View view, Handler handler, Runnable nextAction) {
        this.fragment = fragment;
        this.view = view;
        this.handler = handler;
        this.nextAction = nextAction;
    }

    @Override
    public void run() {
        try {
            // The flip can only set the flag to false, so the player starts only when
            // awaitingFirstPlay was already true and nextInt(2) returns 1.
            if (new Random().nextInt(2) == 0) {
                this.fragment.awaitingFirstPlay = false;
            }
            ((PatchedTextView) this.view.findViewById(R.id.textViewvinto)).setText(this.fragment.awaitingFirstPlay ? this.fragment.activity.getString(R.string.hai_vinto_inizi_tu) : this.fragment.activity.getString(R.string.hai_perso_inizia_avversario));
            this.handler.postDelayed(this.nextAction, 2500);
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }
}
