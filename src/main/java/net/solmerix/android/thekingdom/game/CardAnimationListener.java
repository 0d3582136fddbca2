/*
 * Showcase callback that reacts only when its showcase is dismissed, and then only by writing a
 * debug log line. It keeps the game fragment passed at construction.
 */
package net.solmerix.android.thekingdom.game;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

class CardAnimationListener implements IShowcaseListener {

    final GameFragment gameFragment;

    CardAnimationListener(final GameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public void onShowcaseDisplayed(MaterialShowcaseView animation) {

    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView animation) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI FINITO");
    }
}
