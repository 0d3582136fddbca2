/*
 * Showcase listener that, once dismissed in wizard mode, looks up the imageViewcarta2 view in the
 * activity's hierarchy and calls performClick on it, which runs that view's click listener to move
 * the tutorial forward; outside wizard mode it only logs.
 */
package net.solmerix.android.thekingdom.game;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Listener: in modalita' wizard simula il click sulla carta con id
 * "imageViewcarta2".
 */
class WizardCardClicker implements IShowcaseListener {
    final GameFragment gameFragment;

    WizardCardClicker(GameFragment gameFragment) { this.gameFragment = gameFragment; }

    public void onShowcaseDisplayed(MaterialShowcaseView dialog) {}

    public void onShowcaseDismissed(MaterialShowcaseView dialog) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI FINITO");
        if(OpzioniGlobali.wizard) {
            gameFragment.activity.findViewById(R.id.imageViewcarta2).performClick();
        }
    }
}
