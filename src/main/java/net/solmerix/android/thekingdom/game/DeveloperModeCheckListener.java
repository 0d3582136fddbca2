/*
 * Copies a toggle's checked state into the static OpzioniGlobali.developer_game flag, then
 * persists it through SharedSettings.saveDeveloperGame with the fragment's activity.
 */
package net.solmerix.android.thekingdom.game;

import android.widget.CompoundButton;

import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;

class DeveloperModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GameFragment fragment;

    DeveloperModeCheckListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        OpzioniGlobali.developer_game = isChecked;
        SharedSettings.saveDeveloperGame(this.fragment.activity);
    }
}
