package net.solmerix.android.thekingdom.game;

import android.view.View;

import net.solmerix.android.thekingdom.MainActivity;

/**
 * Exit button on the matchmaking screen.
 */
class ExitClickListener implements View.OnClickListener {
    final MatchmakingFragment outer;

    ExitClickListener(MatchmakingFragment matchmakingFragment) {
        this.outer = matchmakingFragment;
    }

    @Override
    public void onClick(View v) {
        // Exit is ignored once a match is found, so the countdown cannot be interrupted.
        if (!outer.matchFound) {
            // Confirmation is needed only after the server hinted that an opponent is near.
            if (outer.showExit) {
                outer.showExitDialog();
            } else {
                MainActivity.showHomeFragment(false);
            }
        }
    }
}
