/*
 * After the second-card showcase is dismissed, and only while the wizard flag is on, this opens
 * the option menu for the second card of OpzioniGame.listacarte as slot 1, anchored to the
 * imageViewcarta3 view.
 */
package net.solmerix.android.thekingdom.game;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class SecondCardAnimationListener implements IShowcaseListener {

    final GameFragment gameFragment;

    SecondCardAnimationListener(final GameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public void onShowcaseDisplayed(MaterialShowcaseView animation) {

    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView animation) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI FINITO");
        if (OpzioniGlobali.wizard) {
            // listacarte must hold at least two cards here, or get(1) throws.
            gameFragment.showCardOptions(OpzioniGame.listacarte.get(1), 1, gameFragment.rootView.findViewById(R.id.imageViewcarta3));
        }
    }

}
