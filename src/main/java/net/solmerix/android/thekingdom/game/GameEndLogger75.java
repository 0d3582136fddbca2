/*
 * Showcase listener that does nothing when the showcase appears and, when it is dismissed, writes
 * one fixed debug log entry; it changes no game or view state.
 */
package net.solmerix.android.thekingdom.game;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

/** Logs the end callback only. */
class GameEndLogger75 implements IShowcaseListener {
    final GameFragment gameFragment;

    GameEndLogger75(GameFragment gameFragment) { this.gameFragment = gameFragment; }

    public void onShowcaseDisplayed(MaterialShowcaseView dialog) {}

    public void onShowcaseDismissed(MaterialShowcaseView dialog) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI FINITO");
    }
}
