/*
 * Copies each checked change of the no-colours box into OpzioniGlobali.no_colori_in_game, in
 * memory only; this listener saves nothing to settings.
 */
package net.solmerix.android.thekingdom.act;

import android.widget.CompoundButton;

import net.solmerix.android.thekingdom.models.OpzioniGlobali;

class NoColorsCheckBoxListener implements CompoundButton.OnCheckedChangeListener {
    final LowQualitySwitchListener outer;

    NoColorsCheckBoxListener(LowQualitySwitchListener outer) {
        this.outer = outer;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        OpzioniGlobali.no_colori_in_game = isChecked;
    }
}
