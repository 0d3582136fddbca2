/*
 * When a fade-out animation ends, starts the fade-in of the same panel by passing the stored slot,
 * 4.0f and the stored layout to fadeInPanel. Start and repeat events do nothing.
 */
package net.solmerix.android.thekingdom.game;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

class FadeOutAnimationListener implements Animation.AnimationListener {
    final GameFragment fragment;
    final int slot;
    final RelativeLayout layout;

    FadeOutAnimationListener(GameFragment fragment, int slot, RelativeLayout layout) {
        this.fragment = fragment;
        this.slot = slot;
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.fadeInPanel(this.slot, 4.0f, this.layout);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
