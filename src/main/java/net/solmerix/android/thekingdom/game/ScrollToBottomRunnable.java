/*
 * Scrolls the levels ScrollView all the way down; 130 is View.FOCUS_DOWN.
 * LivelliFragment.onCreateView posts it with a delay, and any exception is logged instead of
 * thrown.
 */
package net.solmerix.android.thekingdom.game;

import android.widget.ScrollView;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class ScrollToBottomRunnable implements Runnable {
    final LivelliFragment fragment;

    ScrollToBottomRunnable(LivelliFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        try {
            ((ScrollView) fragment.rootView.findViewById(R.id.scrollview_livelli)).fullScroll(130);
        } catch (Exception e) {
            KingdomUtils.logException("THEKINGDOM-LIVELLIFRAGMENT ", e);
        }
    }
}
