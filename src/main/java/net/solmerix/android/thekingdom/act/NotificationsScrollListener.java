/*
 * Scroll listener for API 23 and later that shows the notifications step on the first scroll event
 * of the options view and then removes itself.
 */
package net.solmerix.android.thekingdom.act;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ScrollView;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

class NotificationsScrollListener implements View.OnScrollChangeListener {
    final FishingStepListener wizardStep;
    final ScrollView scrollView;

    NotificationsScrollListener(FishingStepListener wizardStep, ScrollView scrollView) {
        this.wizardStep = wizardStep;
        this.scrollView = scrollView;
    }

    @Override
    @SuppressLint("NewApi")
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        KingdomUtils.logDebug("THEKINGDOM-OPTION", "QUI SCROLL");
        // The listener is removed before the step is shown, so later events of the same scroll do
        // not show the step again.
        scrollView.setOnScrollChangeListener(null);
        wizardStep.activity.showNotificationsWizard();
    }
}
