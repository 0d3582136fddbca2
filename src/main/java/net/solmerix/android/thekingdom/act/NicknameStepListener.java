/*
 * When the nickname showcase step is dismissed, it opens the nickname dialog by simulating a click
 * on the name view.
 */
package net.solmerix.android.thekingdom.act;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class NicknameStepListener implements IShowcaseListener {
    final Activity_Option activity;

    NicknameStepListener(Activity_Option activity) {
        this.activity = activity;
    }

    @Override
    public void onShowcaseDisplayed(MaterialShowcaseView wizard) {
    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView wizard) {
        KingdomUtils.logDebug("THEKINGDOM-OPTION", "QUI FINITO");
        // performClick runs whatever click listener the name view has at that moment; after a
        // successful save that listener is null, so nothing opens.
        activity.findViewById(R.id.textViewutente).performClick();
    }
}
