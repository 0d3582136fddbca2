/*
 * Wizard step run when its showcase is dismissed while the wizard flag is on. On phones it
 * registers a one-shot scroll listener, either the API 23 View listener or the older
 * ViewTreeObserver one, then scrolls to the bottom so that scroll triggers showFinishWizard. On
 * tablets it calls showFinishWizard directly and still scrolls down.
 */
package net.solmerix.android.thekingdom.game;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import android.os.Build;
import android.widget.ScrollView;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class ScrollAnimationListener implements IShowcaseListener {

    final GameFragment gameFragment;

    ScrollAnimationListener(final GameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public void onShowcaseDisplayed(MaterialShowcaseView animation) {

    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView animation) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI FINITO x");
        if (OpzioniGlobali.wizard) {
            final ScrollView scrollView = (ScrollView) gameFragment.rootView.findViewById(R.id.scroll_game);
            if (!gameFragment.getResources().getBoolean(R.bool.isTablet)) {
                // setOnScrollChangeListener exists only from API 23 (M), so earlier versions use
                // the view tree observer instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    scrollView.setOnScrollChangeListener(new ScrollChangeListener(this, scrollView));
                } else {
                    scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangedListener(this, scrollView));
                }
            } else
                gameFragment.showFinishWizard();
            // The listener is registered before fullScroll so that the scroll caused here is the
            // event that reaches it.
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }

}
