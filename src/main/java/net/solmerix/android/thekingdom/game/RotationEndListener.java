package net.solmerix.android.thekingdom.game;

import android.animation.Animator;

/**
 * Runs after the player's placeholder spin ends, so the match starts only once the spin is
 * finished.
 */
class RotationEndListener implements Animator.AnimatorListener {
    final MatchmakingFragment outer;

    RotationEndListener(MatchmakingFragment matchmakingFragment) {
        this.outer = matchmakingFragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animation.cancel();
        // Builds the opponent and starts the countdown.
        outer.startMatch();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
