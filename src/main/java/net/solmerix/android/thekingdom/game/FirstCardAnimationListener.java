/*
 * After the first-card showcase is dismissed, and only while the wizard flag is on, this opens the
 * option menu for the first card of OpzioniGame.listacarte as slot 0, anchored to the
 * imageViewcarta view.
 */
package net.solmerix.android.thekingdom.game;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class FirstCardAnimationListener implements IShowcaseListener {

    final GameFragment gameFragment;

    FirstCardAnimationListener(final GameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public void onShowcaseDisplayed(MaterialShowcaseView animation) {

    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView animation) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI FINITO");
        if (OpzioniGlobali.wizard) {
            // listacarte must hold at least one card here, or get(0) throws.
            gameFragment.showCardOptions(OpzioniGame.listacarte.get(0), 0, gameFragment.rootView.findViewById(R.id.imageViewcarta));
        }
    }

}
