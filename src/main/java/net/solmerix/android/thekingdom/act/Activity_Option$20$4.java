package net.solmerix.android.thekingdom.act;

import android.content.DialogInterface;

import net.solmerix.android.thekingdom.deck.SharedSettings;

/**
 * OK of the resolution dialog: applies whatever the three checkboxes left in OpzioniGlobali, then
 * dismisses.
 */
class Activity_Option$20$4 implements DialogInterface.OnClickListener {
    final Activity_Option$20 outer;

    Activity_Option$20$4(Activity_Option$20 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

        SharedSettings.applyDisplayOptions(Activity_Option.currentActivity);

        dialog.dismiss();
    }
}
