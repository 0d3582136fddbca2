/*
 * OK button of the low quality dialog: it applies the display options through SharedSettings and
 * then closes the dialog, in that order.
 */
package net.solmerix.android.thekingdom.act;

import android.content.DialogInterface;

import net.solmerix.android.thekingdom.deck.SharedSettings;

class LowQualityDialogOkListener implements DialogInterface.OnClickListener {
    final LowQualitySwitchListener outer;

    LowQualityDialogOkListener(LowQualitySwitchListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

        SharedSettings.applyDisplayOptions(Activity_Option.currentActivity);

        dialog.dismiss();
    }
}
