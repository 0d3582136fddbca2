package net.solmerix.android.thekingdom.game;

/**
 * One polling step, queued by scheduleRetry.
 */
class RetryHintRunnable implements Runnable {
    final MatchmakingFragment outer;

    RetryHintRunnable(MatchmakingFragment matchmakingFragment) {
        this.outer = matchmakingFragment;
    }

    @Override
    public void run() {
        // A destroyed fragment sends no more requests.
        if (!outer.destroyed)
            outer.requestOpponent();
    }
}
