/*
 * Click handler for the sound-effects checkbox. It reads checkBoxEffettoSonoro's state from
 * Activity_Option.currentActivity, stores it in OpzioniGlobali.effettisonori and persists it
 * through SharedSettings.saveSoundEffect.
 */
package net.solmerix.android.thekingdom.act;

import android.view.View;
import android.widget.CheckBox;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;

class SoundEffectCheckBoxListener implements View.OnClickListener {
    final Activity_Option activity;

    SoundEffectCheckBoxListener(Activity_Option activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OpzioniGlobali.effettisonori = ((CheckBox) Activity_Option.currentActivity.findViewById(R.id.checkBoxEffettoSonoro)).isChecked();
        // The application context is passed rather than the activity itself, and the flag is boxed
        // with Boolean.valueOf for the call.
        SharedSettings.saveSoundEffect(Activity_Option.currentActivity.getApplicationContext(), Boolean.valueOf(OpzioniGlobali.effettisonori));
    }
}
