/*
 * Delayed task that closes a dialog and then plays all cards. Any exception is logged under the
 * THEKINGDOM-GAMEFRAGMENT tag and swallowed; a failure in dismiss skips playAllCards.
 */
package net.solmerix.android.thekingdom.game;

import android.support.v7.app.AlertDialog;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

class DismissDialogRunnable implements Runnable {
    final GameFragment fragment;
    final AlertDialog dialog;

    DismissDialogRunnable(GameFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            this.dialog.dismiss();
            this.fragment.playAllCards();
        } catch (Exception e) {
            KingdomUtils.logException("THEKINGDOM-GAMEFRAGMENT", e);
        }
    }
}
