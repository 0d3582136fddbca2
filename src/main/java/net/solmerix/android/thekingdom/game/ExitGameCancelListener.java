/*
 * Cancel button of the abandon-game dialog; clearing dialogBuilder lets the next back press build
 * a new dialog.
 */
package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;

class ExitGameCancelListener implements DialogInterface.OnClickListener {
    final BackKeyListener parent;

    ExitGameCancelListener(BackKeyListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        this.parent.fragment.dialogBuilder = null;
    }
}
