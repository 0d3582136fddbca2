/*
 * Confirms leaving the wizard. It clears dialogBuilder, sends a WIZARD event with the size of
 * wizardSteps, or "0" when that list is null, and calls exitWizard. A failure to send the event is
 * ignored, so exitWizard still runs.
 */
package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;

import net.solmerix.android.thekingdom.AppController;

class WizardExitOkListener implements DialogInterface.OnClickListener {
    final BackKeyListener parent;

    WizardExitOkListener(BackKeyListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        this.parent.fragment.dialogBuilder = null;
        try {
            ((AppController) this.parent.fragment.getActivity().getApplication()).sendEvent("WIZARD", "EXIT " + (this.parent.fragment.wizardSteps != null ? "" + this.parent.fragment.wizardSteps.size() : "0"));
        } catch (Exception e) {
        }
        this.parent.fragment.exitWizard();
    }
}
