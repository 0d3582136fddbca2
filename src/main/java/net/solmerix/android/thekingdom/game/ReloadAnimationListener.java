/*
 * When its showcase is dismissed, this logs a debug line and moves the wizard on by calling
 * showCardImageWizard on the game fragment. It does this without checking OpzioniGlobali.wizard,
 * and does nothing when the showcase is shown.
 */
package net.solmerix.android.thekingdom.game;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

class ReloadAnimationListener implements IShowcaseListener {

    final GameFragment gameFragment;

    ReloadAnimationListener(final GameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public void onShowcaseDisplayed(MaterialShowcaseView animation) {

    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView animation) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI FINITO");
        gameFragment.showCardImageWizard();

    }
}
