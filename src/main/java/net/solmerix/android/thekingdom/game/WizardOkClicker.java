/*
 * Showcase listener that, once dismissed in wizard mode, finds the buttonokgiocacarta button
 * inside the fragment's animView and calls performClick on it, running that button's click
 * handler; outside wizard mode it only writes the debug log.
 */
package net.solmerix.android.thekingdom.game;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Listener: in modalita' wizard simula il click sul pulsante con id
 * "buttonokgiocacarta".
 */
class WizardOkClicker implements IShowcaseListener {
    final GameFragment gameFragment;

    WizardOkClicker(GameFragment gameFragment) { this.gameFragment = gameFragment; }

    public void onShowcaseDisplayed(MaterialShowcaseView dialog) {}

    public void onShowcaseDismissed(MaterialShowcaseView dialog) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI FINITO");
        if(OpzioniGlobali.wizard) {
            // The lookup goes through animView rather than the activity, so the button must be
            // part of that view's hierarchy.
            gameFragment.animView.findViewById(R.id.buttonokgiocacarta).performClick();
        }
    }
}
