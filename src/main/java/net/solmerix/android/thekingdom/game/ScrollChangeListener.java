/*
 * API 23 scroll listener for ScrollAnimationListener. On the first scroll change it unregisters
 * itself from the ScrollView and calls showFinishWizard, so the finish step runs once although
 * scrolling fires many events.
 */
package net.solmerix.android.thekingdom.game;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ScrollView;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

class ScrollChangeListener implements View.OnScrollChangeListener {

    final ScrollAnimationListener parent;

    final ScrollView scrollView;

    ScrollChangeListener(final ScrollAnimationListener parent, final ScrollView scrollView) {
        this.parent = parent;
        this.scrollView = scrollView;
    }

    @Override
    @SuppressLint("NewApi")
	public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI SCROLL");
        scrollView.setOnScrollChangeListener(null);
        parent.gameFragment.showFinishWizard();
    }

}
