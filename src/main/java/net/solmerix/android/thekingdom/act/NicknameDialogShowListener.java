/*
 * Runs when the nickname dialog is shown and gives each of its two buttons a handler that holds
 * this listener. Through it, the handlers reach the dialog, its inflated view and the owning
 * NicknameClickListener.
 */
package net.solmerix.android.thekingdom.act;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

class NicknameDialogShowListener implements DialogInterface.OnShowListener
{
    final NicknameClickListener owner;
    final AlertDialog dialog;
    final View dialogView;

    NicknameDialogShowListener(NicknameClickListener owner, AlertDialog dialog, View dialogView) {
        this.owner = owner;
        this.dialog = dialog;
        this.dialogView = dialogView;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // buttons are wired here so the dialog stays open on invalid input
        Button b = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        // AlertDialog.getButton returns null until the dialog has been created and shown, so this
        // wiring has to happen here rather than in the builder.
        b.setOnClickListener(new NicknameCancelClickListener(this));

        Button b2 = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b2.setOnClickListener(new NicknameOkClickListener(this));
    }

}
