package net.solmerix.android.thekingdom.game;

import android.os.Build;
import android.view.ViewTreeObserver;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Waits for the first layout of the countdown view, then starts the countdown with its measured
 * size.
 */
class CountdownLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MatchmakingFragment outer;
    final int count;

    CountdownLayoutListener(MatchmakingFragment matchmakingFragment, int i) {
        this.outer = matchmakingFragment;
        this.count = i;
    }
    @Override
    public void onGlobalLayout() {
        KingdomUtils.logDebug("THEKINGDOM-MATCHMAKINGFRAGMENT", "qui dimensione" + outer.countdownView.getHeight() + " " + outer.countdownView.getWidth());
        // The listener is removed before animating. Each countdown step changes the layout params,
        // which would otherwise call it again and restart the countdown. Before API 16 the method
        // had the older name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            outer.countdownView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        else
            outer.countdownView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        outer.animateCountdown(count, outer.countdownView.getWidth(), outer.countdownView.getHeight());
    }
}
