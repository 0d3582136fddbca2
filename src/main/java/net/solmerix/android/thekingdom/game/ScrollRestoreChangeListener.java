/*
 * API 23 scroll listener owned by a ScrollToGameListener. The first scroll change unregisters it
 * from the ScrollView and opens the special-card wizard step, so that step starts once per
 * registration.
 */
package net.solmerix.android.thekingdom.game;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ScrollView;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

class ScrollRestoreChangeListener implements View.OnScrollChangeListener {

    final ScrollToGameListener parent;

    final ScrollView scrollView;

    ScrollRestoreChangeListener(final ScrollToGameListener parent, final ScrollView scrollView) {
        this.parent = parent;
        this.scrollView = scrollView;
    }

    @Override
    @SuppressLint("NewApi")
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI SCROLL");
        scrollView.setOnScrollChangeListener(null);
        parent.gameFragment.showSpecialCardWizard();
    }

}
