package net.solmerix.android.thekingdom.game;

import android.view.animation.Animation;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Runs after each countdown step. k is the digit just shown; width and height are the size
 * measured once by CountdownLayoutListener.
 */
class CountdownAnimationListener implements Animation.AnimationListener {
    final MatchmakingFragment outer;
    final int height;
    final int k;
    final int width;

    CountdownAnimationListener(MatchmakingFragment matchmakingFragment, int i, int i2, int i3) {
        this.outer = matchmakingFragment;
        this.k = i;
        this.width = i2;
        this.height = i3;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Once the fragment is destroyed, no further step or game start happens.
        if (!outer.destroyed) {
            //se è l'ultimo countdown inizia la partita
            if (this.k == 0) {
                try {
                    outer.matchFound = false;
                    // Setting destroyed stops any queued poll or late callback, and this branch
                    // cannot run twice.
                    outer.destroyed = true;

                    // Set before the game screen opens.
                    GameFactory.flagK = true;
                    GameFactory.sound = true;

                    try {
                        outer.retryHandler.removeCallbacks(outer.retryRunnable);
                    } catch (Exception e) {
                    }

                    // Any failure here is only logged, and the screen stays on matchmaking.
                    MainActivity.showFragment3(false);
                } catch (Exception e) {
                    KingdomUtils.logException("THEKINGDOM-MATCHMAKINGFRAGMENT", e);
                }
            }
            //altrimenti esegui un altro countdow
            else
                outer.animateCountdown(this.k - 1, width, height);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
