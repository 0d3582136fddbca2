package net.solmerix.android.thekingdom.act;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * pre-API 23 counterpart of Activity_Option$15$1 on the view tree observer; it unregisters itself
 * on the first call so the step shows once.
 */
class Activity_Option$15$2 implements ViewTreeObserver.OnScrollChangedListener {
    final Activity_Option$15 wizardStep;
    final ScrollView scrollView;

    Activity_Option$15$2(Activity_Option$15 wizardStep, ScrollView scrollView) {
        this.wizardStep = wizardStep;
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollChanged() {
        KingdomUtils.logDebug("THEKINGDOM-OPTION", "QUI SCROLL WIZARD 2");
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
        wizardStep.activity.showNotificationsWizard();
    }
}
