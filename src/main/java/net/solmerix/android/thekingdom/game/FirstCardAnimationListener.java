package net.solmerix.android.thekingdom.game;

import a.a.a.a.f;
import a.a.a.a.j;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * In wizard mode, starts the card walkthrough at step 0 with the first listed card.
 */
class FirstCardAnimationListener implements f {

    final GameFragment gameFragment;

    FirstCardAnimationListener(final GameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public void a(j animation) {

    }

    @Override
    public void b(j animation) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI FINITO");
        if (OpzioniGlobali.wizard) {
            // Requires OpzioniGame.listacarte to hold at least one card; otherwise get(0) throws.
            gameFragment.cardWizard(0, OpzioniGame.listacarte.get(0), gameFragment.rootView.findViewById(R.id.imageViewcarta));
        }
    }

}
