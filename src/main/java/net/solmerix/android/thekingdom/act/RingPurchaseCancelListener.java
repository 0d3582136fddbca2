/*
 * Negative button of the gem purchase dialog that RingSelectClickListener builds; clicking it only
 * dismisses the dialog, so no request is sent and no state changes.
 */
package net.solmerix.android.thekingdom.act;

import android.content.DialogInterface;

class RingPurchaseCancelListener implements DialogInterface.OnClickListener {
    final RingSelectClickListener selectListener;

    RingPurchaseCancelListener(final RingSelectClickListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override public void onClick(final DialogInterface dialog, final int id) {
        dialog.dismiss();
    }
}
