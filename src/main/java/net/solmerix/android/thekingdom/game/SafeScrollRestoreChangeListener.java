/*
 * One-shot scroll listener used on API 23 and later. On the first scroll change of the game
 * ScrollView it logs, detaches itself by setting the view's listener to null, and asks the
 * fragment of the parent listener to show the field wizard. Because it detaches first, later
 * scrolls do not open the wizard again.
 */
package net.solmerix.android.thekingdom.game;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ScrollView;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

/** Al primo scroll (API >= 23) rimuove il listener e mostra lo wizard del campo. */
class SafeScrollRestoreChangeListener implements View.OnScrollChangeListener {
    final SafeScrollToGameListener listener;
    final ScrollView scrollView;

    SafeScrollRestoreChangeListener(SafeScrollToGameListener listener, ScrollView scrollView) {
        this.listener = listener;
        this.scrollView = scrollView;
    }

    @SuppressLint("NewApi")
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI SCROLL");
        scrollView.setOnScrollChangeListener(null);
        listener.gameFragment.showFieldWizard();
    }
}
