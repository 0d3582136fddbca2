/*
 * Scroll listener for API levels below 23 that removes itself from the ScrollView's
 * ViewTreeObserver on its first callback and then shows the field wizard, so each registration
 * opens the wizard only once.
 */
package net.solmerix.android.thekingdom.game;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

/** Al primo scroll (API < 23) rimuove il listener e mostra lo wizard del campo. */
class SafeScrollRestoreChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    final SafeScrollToGameListener listener;
    final ScrollView scrollView;

    SafeScrollRestoreChangedListener(SafeScrollToGameListener listener, ScrollView scrollView) {
        this.listener = listener;
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollChanged() {
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
        listener.gameFragment.showFieldWizard();
    }
}
