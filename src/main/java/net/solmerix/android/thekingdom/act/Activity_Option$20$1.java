package net.solmerix.android.thekingdom.act;

import android.widget.CompoundButton;

import net.solmerix.android.thekingdom.models.OpzioniGlobali;

/**
 * changes bassa_risoluzione in memory only; nothing is saved here, OK runs applyDisplayOptions.
 */
class Activity_Option$20$1 implements CompoundButton.OnCheckedChangeListener {
    final Activity_Option$20 outer;

    Activity_Option$20$1(Activity_Option$20 outer) {
        this.outer = outer;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        OpzioniGlobali.bassa_risoluzione = isChecked;
    }
}
