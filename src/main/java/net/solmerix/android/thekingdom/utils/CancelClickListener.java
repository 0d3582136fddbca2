/*
 * Dialog button listener that only dismisses the dialog it belongs to; used for cancel buttons.
 */
package net.solmerix.android.thekingdom.utils;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
