/*
 * Checked-change handler for the developer solo-play option. It copies isChecked into
 * OpzioniGlobali.developer_game before calling SharedSettings.saveDeveloperGame, whose only
 * argument is the activity.
 */
package net.solmerix.android.thekingdom.act;

import android.widget.CompoundButton;

import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;

class SoloPlayCheckBoxListener implements CompoundButton.OnCheckedChangeListener {
    final Activity_Option activity;

    SoloPlayCheckBoxListener(Activity_Option activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        OpzioniGlobali.developer_game = isChecked;
        SharedSettings.saveDeveloperGame(Activity_Option.currentActivity);

    }
}
