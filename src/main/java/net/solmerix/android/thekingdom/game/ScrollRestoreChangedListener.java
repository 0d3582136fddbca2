/*
 * Pre-API 23 form of ScrollRestoreChangeListener. On the first scroll event it removes itself from
 * the tree observer and calls showSpecialCardWizard once.
 */
package net.solmerix.android.thekingdom.game;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

class ScrollRestoreChangedListener implements ViewTreeObserver.OnScrollChangedListener {

    final ScrollToGameListener parent;

    final ScrollView scrollView;

    ScrollRestoreChangedListener(final ScrollToGameListener parent, final ScrollView scrollView) {
        this.parent = parent;
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollChanged() {
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
        parent.gameFragment.showSpecialCardWizard();
    }

}
