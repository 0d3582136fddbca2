/*
 * Pre-API 23 counterpart of ScrollEndChangeListener. It removes itself from the ScrollView's tree
 * observer on the first scroll event and does nothing else.
 */
package net.solmerix.android.thekingdom.game;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

class ScrollEndChangedListener implements ViewTreeObserver.OnScrollChangedListener {

    final ScrollEndListener parent;

    final ScrollView scrollView;

    ScrollEndChangedListener(final ScrollEndListener parent, final ScrollView scrollView) {
        this.parent = parent;
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollChanged() {
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
    }
}
