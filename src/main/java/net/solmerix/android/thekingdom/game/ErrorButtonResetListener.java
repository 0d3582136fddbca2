/*
 * Volley error listener that, whatever the error, makes the dialog's positive and negative buttons
 * visible again so the user can act after a failed request; the error object itself is never
 * inspected.
 */
package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Error handler: rende di nuovo visibili i pulsanti della dialog. */
class ErrorButtonResetListener implements Response.ErrorListener {
    final GameFragment gameFragment;
    final AlertDialog dialog;

    ErrorButtonResetListener(GameFragment gameFragment, AlertDialog dialog) {
        this.gameFragment = gameFragment;
        this.dialog = dialog;
    }

    public void onErrorResponse(VolleyError error) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
    }
}
