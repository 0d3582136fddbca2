/*
 * API 23 scroll listener for ScrollEndListener. It clears itself from the ScrollView on the first
 * scroll change, so it runs once, and apart from a debug log it starts no wizard step.
 */
package net.solmerix.android.thekingdom.game;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ScrollView;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

class ScrollEndChangeListener implements View.OnScrollChangeListener {

    final ScrollEndListener parent;

    final ScrollView scrollView;

    ScrollEndChangeListener(final ScrollEndListener parent, final ScrollView scrollView) {
        this.parent = parent;
        this.scrollView = scrollView;
    }

    @Override
    @SuppressLint("NewApi")
	public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI SCROLL");
        scrollView.setOnScrollChangeListener(null);
    }

}
