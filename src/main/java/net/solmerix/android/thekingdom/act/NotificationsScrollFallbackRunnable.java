/*
 * Delayed check posted by FishingStepListener on phones. If the options scroll view is still at
 * the top, no scroll event came, so it shows the notifications step directly.
 */
package net.solmerix.android.thekingdom.act;

import android.widget.ScrollView;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

class NotificationsScrollFallbackRunnable implements Runnable {
    final FishingStepListener wizardStep;
    final ScrollView scrollView;

    NotificationsScrollFallbackRunnable(FishingStepListener wizardStep, ScrollView scrollView) {
        this.wizardStep = wizardStep;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        try {
            KingdomUtils.logDebug("THEKINGDOM-OPTION", "SCROLL CON " + scrollView.getScrollY());
            // A scroll position of 0 means fullScroll moved nothing; any other value leaves the
            // step to the scroll listener.
            if (scrollView.getScrollY() == 0) {
                wizardStep.activity.showNotificationsWizard();
            }
        } catch(Exception e){
            // Any exception is logged and dropped, so the delayed run never crashes the app.
            KingdomUtils.logException("THEKINGDOM-OPTION", e);
        }
    }
}
