/*
 * Cancel button of the ruler purchase confirmation. It only dismisses the dialog, spending no gold
 * and sending no request.
 */
package net.solmerix.android.thekingdom.act;

import android.content.DialogInterface;

class KingUnlockCancelListener implements DialogInterface.OnClickListener {
    final KingUnlockDialogListener owner;

    KingUnlockCancelListener(KingUnlockDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
