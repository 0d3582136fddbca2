/*
 * Pre-API 23 counterpart of ScrollChangeListener. On the first scroll event from the view tree
 * observer it removes itself, then calls showFinishWizard once.
 */
package net.solmerix.android.thekingdom.game;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {

    final ScrollAnimationListener parent;

    final ScrollView scrollView;

    ScrollChangedListener(final ScrollAnimationListener parent, final ScrollView scrollView) {
        this.parent = parent;
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollChanged() {
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
        parent.gameFragment.showFinishWizard();
    }

}
