package net.solmerix.android.thekingdom.act;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * pre-API 23 counterpart of NotificationsScrollListener on the view tree observer; it unregisters itself
 * on the first call so the step shows once.
 */
class NotificationsTreeScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final FishingStepListener wizardStep;
    final ScrollView scrollView;

    NotificationsTreeScrollListener(FishingStepListener wizardStep, ScrollView scrollView) {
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
