/*
 * Ties an animation to the fragment's animView: the view becomes visible when the animation
 * starts, and removeCover runs on the stored layout when it ends. Repeat events are ignored.
 */
package net.solmerix.android.thekingdom.game;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class ShowLayoutAnimationListener implements Animation.AnimationListener {
    final GameFragment fragment;
    final RelativeLayout layout;

    ShowLayoutAnimationListener(GameFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.fragment.animView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The cover is removed only once the animation has finished.
        this.fragment.removeCover(this.layout);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
