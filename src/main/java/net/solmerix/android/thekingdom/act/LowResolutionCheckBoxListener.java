/*
 * Copies each checked change of the low resolution box into OpzioniGlobali.bassa_risoluzione, in
 * memory only; this listener saves nothing to settings.
 */
package net.solmerix.android.thekingdom.act;

import android.widget.CompoundButton;

import net.solmerix.android.thekingdom.models.OpzioniGlobali;

class LowResolutionCheckBoxListener implements CompoundButton.OnCheckedChangeListener {
    final LowQualitySwitchListener outer;

    LowResolutionCheckBoxListener(LowQualitySwitchListener outer) {
        this.outer = outer;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        OpzioniGlobali.bassa_risoluzione = isChecked;
    }
}
