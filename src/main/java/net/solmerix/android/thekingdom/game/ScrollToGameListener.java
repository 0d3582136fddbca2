/*
 * Showcase listener that, when dismissed in wizard mode, either prepares the phone layout or opens
 * the special-card wizard on tablets. On phones it registers ScrollRestoreChangeListener (API 23
 * and later) or ScrollRestoreChangedListener on the game ScrollView, each built with this listener
 * and the view, then scrolls the view to the bottom. No exception is caught here, so any failure
 * propagates out of the callback.
 */
package net.solmerix.android.thekingdom.game;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import android.os.Build;
import android.view.View;
import android.widget.ScrollView;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Listener: in modalita' wizard scrolla in fondo al campo e, su tablet,
 * mostra subito lo wizard delle carte speciali.
 */
class ScrollToGameListener implements IShowcaseListener {
    final GameFragment gameFragment;

    ScrollToGameListener(GameFragment gameFragment) { this.gameFragment = gameFragment; }

    public void onShowcaseDisplayed(MaterialShowcaseView dialog) {}

    public void onShowcaseDismissed(MaterialShowcaseView dialog) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI FINITO x");
        if(OpzioniGlobali.wizard){
            if(!gameFragment.getResources().getBoolean(R.bool.isTablet)) {
                ScrollView minimoSv = (ScrollView) gameFragment.rootView.findViewById(R.id.scroll_game);
                if (Build.VERSION.SDK_INT >= 23) {
                    minimoSv.setOnScrollChangeListener(new ScrollRestoreChangeListener(this, minimoSv));
                } else {
                    minimoSv.getViewTreeObserver().addOnScrollChangedListener(new ScrollRestoreChangedListener(this, minimoSv));
                }
                // Scrolling only after registration lets the newly attached listener observe this
                // scroll.
                minimoSv.fullScroll(View.FOCUS_DOWN);
            }
            else{
                gameFragment.showSpecialCardWizard();
            }
        }
    }
}
