package net.solmerix.android.thekingdom.game;

import net.solmerix.android.thekingdom.MainActivity;

/**
 * Developer-mode timeout. It closes the whole activity unless the fragment was destroyed.
 */
class TimeoutFinishRunnable implements Runnable {
    final MatchmakingFragment outer;

    TimeoutFinishRunnable(MatchmakingFragment matchmakingFragment) {
        this.outer = matchmakingFragment;
    }

    @Override
    public void run() {
        if (!outer.destroyed)
            MainActivity.activity.finish();
    }
}
