/*
 * Click listener whose only action is writing the same fixed debug log entry on every click it
 * receives.
 */
package net.solmerix.android.thekingdom.game;

import android.view.View;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

/** Listener (anonimo): log del click. */
class ClickLogger implements View.OnClickListener {
    final GameFragment gameFragment;

    ClickLogger(GameFragment gameFragment) { this.gameFragment = gameFragment; }

    @Override
    public void onClick(View v) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","PREMUTO");
    }
}
