/*
 * Button listener with an empty click handler; the button press still closes the dialog.
 */
package net.solmerix.android.thekingdom.utils;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    NoOpClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
