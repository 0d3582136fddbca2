/*
 * Confirms leaving a match from the back-key dialog. It sends a GAMEXIT event with flagK and the
 * user name, clears dialogBuilder, resets the game and returns to the home fragment. When
 * GameFactory.flagK is set, it first marks matchOver and stops the check task, the timer progress
 * animation and the timer callbacks. Each step sits in its own try block with an empty catch, so a
 * failure in one does not stop the ones after it.
 */
package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;

import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;

class ExitGameOkListener implements DialogInterface.OnClickListener {
    final BackKeyListener parent;

    ExitGameOkListener(BackKeyListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        try {
            ((AppController) this.parent.fragment.getActivity().getApplication()).sendEvent("GAMEXIT", " " + GameFactory.flagK + " " + OpzioniGlobali.nomeutente);
        } catch (Exception e) {
        }
        this.parent.fragment.dialogBuilder = null;
        this.parent.fragment.resetGame();
        if (GameFactory.flagK) {
            this.parent.fragment.matchOver = true;
            try {
                this.parent.fragment.checkHandler.removeCallbacks(this.parent.fragment.checkTask);
            } catch (Exception e) {
            }
            try {
                // timerResetting is raised only around the cancelAnimation call.
                this.parent.fragment.timerResetting = true;
                if (this.parent.fragment.progressBar != null) {
                    this.parent.fragment.progressBar.cancelAnimation();
                }
                this.parent.fragment.timerResetting = false;
                if (this.parent.fragment.timerHandler != null) {
                    this.parent.fragment.timerHandler.removeCallbacks(this.parent.fragment.timerRunnable);
                }
            } catch (Exception e2) {
            }
            try {
                MainActivity.showHomeFragment(false);
                return;
            } catch (Exception e3) {
                return;
            }
        }
        try {
            MainActivity.showHomeFragment(false);
        } catch (Exception e4) {
        }
    }
}
