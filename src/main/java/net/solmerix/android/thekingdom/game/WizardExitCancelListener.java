/*
 * Cancel button of the leave-wizard dialog; resetting dialogBuilder lets the next back press open
 * the dialog again.
 */
package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;

class WizardExitCancelListener implements DialogInterface.OnClickListener {
    final BackKeyListener parent;

    WizardExitCancelListener(BackKeyListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        this.parent.fragment.dialogBuilder = null;
    }
}
