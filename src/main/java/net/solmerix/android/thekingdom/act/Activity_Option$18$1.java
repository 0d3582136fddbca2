package net.solmerix.android.thekingdom.act;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

/**
 * both button listeners are replaced here, so the dialog closes only through the dismiss calls in
 * Cancel and in the success handler.
 */
class Activity_Option$18$1 implements DialogInterface.OnShowListener
{
    final Activity_Option$18 owner;
    final AlertDialog dialog;
    final View dialogView;

    Activity_Option$18$1(Activity_Option$18 owner, AlertDialog dialog, View dialogView) {
        this.owner = owner;
        this.dialog = dialog;
        this.dialogView = dialogView;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // buttons are wired here so the dialog stays open on invalid input
        Button b = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        b.setOnClickListener(new Activity_Option$18$1$1(this));

        Button b2 = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b2.setOnClickListener(new Activity_Option$18$1$2(this));
    }

}
