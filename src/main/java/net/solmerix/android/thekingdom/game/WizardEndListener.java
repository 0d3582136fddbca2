package net.solmerix.android.thekingdom.game;

import a.a.a.a.f;
import a.a.a.a.j;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Ends the wizard: clears the flag in both option holders and saves it, before going home.
 */
class WizardEndListener implements f {

    final GameFragment gameFragment;

    WizardEndListener(final GameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public void a(j animation) {

    }

    @Override
    public void b(j animation) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI FINITO");
        OpzioniGame.wizardattivo = false;
        OpzioniGlobali.wizard = false;
        // Saving first means the flag stays cleared even if the navigation below fails.
        SharedSettings.saveWizard(gameFragment.activity.getApplicationContext());
        try {
            // Any exception from showing the home fragment is swallowed.
            MainActivity.showHomeFragment(false);
        }
        catch(Exception e) {}
    }
}
