package net.solmerix.android.thekingdom.game;

import a.a.a.a.f;
import a.a.a.a.j;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Logs only; game state is not changed here.
 */
class ReadyAnimationListener implements f {

    final GameFragment gameFragment;

    ReadyAnimationListener(final GameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public void a(j animation) {

    }

    @Override
    public void b(j animation) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI FINITO x");
    }
}
