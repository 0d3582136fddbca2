/*
 * Click handler for the in-game music box: it reads the box's checked state into
 * OpzioniGlobali.musicaingame and saves that value through SharedSettings.
 */
package net.solmerix.android.thekingdom.act;

import android.view.View;
import android.widget.CheckBox;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;

class InGameMusicCheckBoxListener implements View.OnClickListener {
    final Activity_Option activity;

    InGameMusicCheckBoxListener(Activity_Option activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The box is looked up by id in the current activity on each click rather than taken from
        // the clicked view.
        OpzioniGlobali.musicaingame = ((CheckBox) Activity_Option.currentActivity.findViewById(R.id.checkBoxMusicaInGame)).isChecked();
        SharedSettings.saveMusicInGame(Activity_Option.currentActivity.getApplicationContext(), OpzioniGlobali.musicaingame);

    }
}
