package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;
import android.support.v7.a.j;
import android.view.View;

import com.android.a.t;
import com.android.a.z;

/** Error handler: rende di nuovo visibili i pulsanti della dialog. */
class ErrorButtonResetListener implements t {
    final GameFragment gameFragment;
    final j dialog;

    ErrorButtonResetListener(GameFragment gameFragment, j dialog) {
        this.gameFragment = gameFragment;
        this.dialog = dialog;
    }

    /**
     * Whatever the error, both dialog buttons become visible again; the error itself is never
     * inspected.
     */
    public void e(z error) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
    }
}
