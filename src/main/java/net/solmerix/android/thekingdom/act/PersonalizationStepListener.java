/*
 * Receives the showcase callbacks of a tutorial step, and when that step is dismissed it starts no
 * further step.
 */
package net.solmerix.android.thekingdom.act;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * step callback for showPersonalizationWizard; a does nothing and b only logs.
 */
class PersonalizationStepListener implements IShowcaseListener {
    final Activity_Option activity;

    PersonalizationStepListener(Activity_Option activity) {
        this.activity = activity;
    }

    @Override
    public void onShowcaseDisplayed(MaterialShowcaseView wizard) {
    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView wizard) {
        // Only a log line runs here; unlike NicknameStepListener, no view is clicked and no next
        // step begins.
        KingdomUtils.logDebug("THEKINGDOM-OPTION", "QUI FINITO");
    }
}
