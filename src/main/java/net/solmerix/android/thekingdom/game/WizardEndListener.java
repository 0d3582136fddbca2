/*
 * Ends the wizard when its last showcase is dismissed. It clears both wizard flags, saves the
 * wizard setting, reloads wizard_second from the saved settings and returns to the home screen.
 */
package net.solmerix.android.thekingdom.game;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class WizardEndListener implements IShowcaseListener {

    final GameFragment gameFragment;

    WizardEndListener(final GameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public void onShowcaseDisplayed(MaterialShowcaseView animation) {

    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView animation) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI FINITO");
        OpzioniGame.wizardattivo = false;
        OpzioniGlobali.wizard = false;
        SharedSettings.saveWizard(gameFragment.activity.getApplicationContext());
        OpzioniGlobali.wizard_second = SharedSettings.getWizard2(gameFragment.activity);
        try {
            // Any exception from showHomeFragment is swallowed; by then the flags and saved
            // settings are already updated.
            MainActivity.showHomeFragment(false);
        }
        catch(Exception e) {}
    }
}
