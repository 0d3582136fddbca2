package net.solmerix.android.thekingdom.game;

import a.a.a.a.f;
import a.a.a.a.j;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * In wizard mode, runs card walkthrough step 1 with the second listed card.
 */
class SecondCardAnimationListener implements f {

    final GameFragment gameFragment;

    SecondCardAnimationListener(final GameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public void a(j animation) {

    }

    @Override
    public void b(j animation) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI FINITO");
        if (OpzioniGlobali.wizard) {
            // Requires OpzioniGame.listacarte to hold at least two cards; otherwise get(1) throws.
            gameFragment.cardWizard(1, OpzioniGame.listacarte.get(1), gameFragment.rootView.findViewById(R.id.imageViewcarta3));
        }
    }

}
