/*
 * Cancel button of the nickname dialog: it closes the dialog and, while
 * OpzioniGlobali.wizard_second is true, moves on to the fishing step.
 */
package net.solmerix.android.thekingdom.act;

import android.view.View;

import net.solmerix.android.thekingdom.models.OpzioniGlobali;

class NicknameCancelClickListener implements View.OnClickListener
{
    final NicknameDialogShowListener outer;

    NicknameCancelClickListener(NicknameDialogShowListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        outer.dialog.dismiss();
        // This lets the wizard continue even when no new name was chosen, just as a successful
        // save does in NicknameResponseListener.
        if (OpzioniGlobali.wizard_second) {
            outer.owner.activity.showFishingWizard();
        }
    }

}
