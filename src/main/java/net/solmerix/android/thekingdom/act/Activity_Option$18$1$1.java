package net.solmerix.android.thekingdom.act;

import android.view.View;

import net.solmerix.android.thekingdom.models.OpzioniGlobali;

/**
 * Cancel closes the nickname dialog; during the tutorial it continues to the fishing step even
 * without a nickname.
 */
class Activity_Option$18$1$1 implements View.OnClickListener
{
    final Activity_Option$18$1 outer;

    Activity_Option$18$1$1(Activity_Option$18$1 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        outer.dialog.dismiss();
        if (OpzioniGlobali.wizard_second) {
            outer.owner.activity.showFishingWizard();
        }
    }

}
