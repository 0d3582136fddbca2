/*
 * Negative button of the gold unlock dialog from RingSacrificeClickListener; it only dismisses the
 * dialog, leaving gold and the ring unchanged.
 */
package net.solmerix.android.thekingdom.act;

import android.content.DialogInterface;

class RingUnlockCancelListener implements DialogInterface.OnClickListener {
    final RingSacrificeClickListener sacrificeListener;

    RingUnlockCancelListener(final RingSacrificeClickListener sacrificeListener) {
        this.sacrificeListener = sacrificeListener;
    }

    @Override public void onClick(final DialogInterface dialog, final int id) {
        dialog.dismiss();
    }
}
