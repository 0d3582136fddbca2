/*
 * Proceed-button handler for the end-of-match dialog. It reaches the game fragment through the
 * EndMatchDialogListener that created it and opens the summary wizard.
 */
package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;

class ProceedClickListener implements DialogInterface.OnClickListener {

    final EndMatchDialogListener parent;

    ProceedClickListener(final EndMatchDialogListener wrapping) {
        this.parent = wrapping;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        parent.gameFragment.showSummaryWizard();
    }
}
