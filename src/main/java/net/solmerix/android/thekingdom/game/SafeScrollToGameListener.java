/*
 * Showcase listener that, when dismissed in wizard mode, leads into the field wizard. On phones it
 * registers a one-shot scroll listener on the game ScrollView, chosen by API level, then scrolls
 * to the bottom so that the scroll triggers the listener that shows the wizard. On tablets it
 * shows the field wizard directly. Any exception is caught and reported to ErrorLogger.
 */
package net.solmerix.android.thekingdom.game;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import android.os.Build;
import android.view.View;
import android.widget.ScrollView;

import net.solmerix.android.logging.ErrorLogger;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Come {@link ScrollToGameListener}: in modalita' wizard scrolla in fondo
 * al campo e poi mostra lo wizard del campo di battaglia.
 * Le eccezioni vengono intercettate e registrate.
 */
class SafeScrollToGameListener implements IShowcaseListener {
    final GameFragment gameFragment;

    SafeScrollToGameListener(GameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    public void onShowcaseDisplayed(MaterialShowcaseView dialog) {}

    public void onShowcaseDismissed(MaterialShowcaseView dialog) {
        try {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI FINITO");
            if (OpzioniGlobali.wizard) {
                if (!gameFragment.getResources().getBoolean(R.bool.isTablet)) {
                    ScrollView minimoSv = (ScrollView) gameFragment.rootView.findViewById(R.id.scroll_game);

                    // View.setOnScrollChangeListener exists only from API 23, so older versions
                    // observe scrolling through the ViewTreeObserver instead.
                    if (Build.VERSION.SDK_INT >= 23) {
                        minimoSv.setOnScrollChangeListener(new SafeScrollRestoreChangeListener(this, minimoSv));
                    }
                    else {
                        minimoSv.getViewTreeObserver().addOnScrollChangedListener(new SafeScrollRestoreChangedListener(this, minimoSv));
                    }

                    // The listener is registered before scrolling so the scroll caused here is the
                    // one that triggers it.
                    minimoSv.fullScroll(View.FOCUS_DOWN);
                }
                else{
                    gameFragment.showFieldWizard();
                }
            }
        } catch(Exception e) {
            ErrorLogger.report(e);
        }
    }
}
