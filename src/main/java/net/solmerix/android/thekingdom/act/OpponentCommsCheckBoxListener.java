/*
 * Click handler for the opponent-communication checkbox. It copies the box's checked state into
 * OpzioniGlobali.dialogcomunicazioneavversariocarte and then persists that value through
 * SharedSettings.
 */
package net.solmerix.android.thekingdom.act;

import android.view.View;
import android.widget.CheckBox;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;

class OpponentCommsCheckBoxListener implements View.OnClickListener {
    final Activity_Option activity;

    OpponentCommsCheckBoxListener(Activity_Option activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The box is found through the static Activity_Option.currentActivity, not through v, so
        // that static must point at the live options screen when the click arrives.
        OpzioniGlobali.dialogcomunicazioneavversariocarte = ((CheckBox) Activity_Option.currentActivity.findViewById(R.id.checkBoxSpiegazioni)).isChecked();
        SharedSettings.saveOpponentComms(Activity_Option.currentActivity.getApplicationContext(), OpzioniGlobali.dialogcomunicazioneavversariocarte);
    }
}
