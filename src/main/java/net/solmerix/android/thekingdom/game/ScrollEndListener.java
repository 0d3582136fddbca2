/*
 * On showcase dismissal, with the wizard flag on and not on a tablet, this attaches a one-shot
 * listener suited to the API level and scrolls the game view to the bottom. Unlike
 * ScrollAnimationListener, the listeners it attaches only unregister themselves, so no further
 * wizard step follows from the scroll.
 */
package net.solmerix.android.thekingdom.game;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import android.os.Build;
import android.widget.ScrollView;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class ScrollEndListener implements IShowcaseListener {

    final GameFragment gameFragment;

    ScrollEndListener(final GameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public void onShowcaseDisplayed(MaterialShowcaseView animation) {

    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView animation) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI FINITO x");
        if (OpzioniGlobali.wizard && !gameFragment.getResources().getBoolean(R.bool.isTablet)) {
            final ScrollView scrollView = (ScrollView) gameFragment.rootView.findViewById(R.id.scroll_game);
            // API 23 and later use the View scroll listener; older versions use the view tree
            // observer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                scrollView.setOnScrollChangeListener(new ScrollEndChangeListener(this, scrollView));
            } else {
                scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollEndChangedListener(this, scrollView));
            }
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }
}
