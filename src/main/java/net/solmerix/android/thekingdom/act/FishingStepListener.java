/*
 * Runs when the fishing showcase step is dismissed and leads on to the notifications step. On
 * tablets that step is shown at once. On phones the options list is scrolled to the bottom and the
 * step appears on the first scroll event. If the view has not moved after 500 ms, a fallback shows
 * it instead.
 */
package net.solmerix.android.thekingdom.act;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import android.os.Build;
import android.os.Handler;
import android.widget.ScrollView;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class FishingStepListener implements IShowcaseListener {
    final Activity_Option activity;

    FishingStepListener(Activity_Option activity) {
        this.activity = activity;
    }

    @Override
    public void onShowcaseDisplayed(MaterialShowcaseView wizard) {
    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView wizard) {
        KingdomUtils.logDebug("THEKINGDOM-OPTION", "QUI FINITO wizard opz");

        final ScrollView scrollView = (ScrollView) activity.findViewById(R.id.scrollviewOpzioni);
        // On phones the step is not shown here; it waits for the scroll listener attached below.
        if(!activity.getResources().getBoolean(R.bool.isTablet)) {
            KingdomUtils.logDebug("THEKINGDOM-OPTION", "QUI SCROLL WIZARD");

            // View.setOnScrollChangeListener exists only from API 23 (M); older versions listen
            // through the ViewTreeObserver instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                scrollView.setOnScrollChangeListener(new NotificationsScrollListener(this, scrollView));
            } else {
                scrollView.getViewTreeObserver().addOnScrollChangedListener(new NotificationsTreeScrollListener(this, scrollView));
            }
        } else {
            activity.showNotificationsWizard();
        }

        // The scroll is requested after the listener is attached, so the scroll it causes reaches
        // that listener.
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        if(!activity.getResources().getBoolean(R.bool.isTablet)) {

            // fallback when the view could not scroll at all
            new Handler().postDelayed(new NotificationsScrollFallbackRunnable(this, scrollView), 500);
        }

    }
}
