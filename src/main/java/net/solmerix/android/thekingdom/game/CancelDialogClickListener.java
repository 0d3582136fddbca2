/*
 * Dialog button handler that dismisses the dialog and then restarts the app through
 * KingdomUtils.restartApp with the fragment's activity and false.
 */
package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final GameFragment fragment;

    CancelDialogClickListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        KingdomUtils.restartApp(this.fragment.activity, false);
    }
}
