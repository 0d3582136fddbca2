package net.solmerix.android.thekingdom.game;

import a.a.a.a.f;
import a.a.a.a.j;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Moves the wizard on to the card image step.
 */
class ReloadAnimationListener implements f {

    final GameFragment gameFragment;

    ReloadAnimationListener(final GameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public void a(j animation) {

    }

    @Override
    public void b(j animation) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI FINITO");
        gameFragment.showCardImageWizard();

    }
}
