/*
 * Keeps the music setting in step with its checkbox: each click copies the box state into
 * OpzioniGlobali.musica, stops playback only when that leaves it false, then logs and saves the
 * new value.
 */
package net.solmerix.android.thekingdom.act;

import android.view.View;
import android.widget.CheckBox;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.MusicPlayer;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * music checkbox: unticking stops the music at once; ticking only saves the flag and starts
 * nothing here.
 */
class MusicCheckBoxListener implements View.OnClickListener {
    final Activity_Option activity;

    MusicCheckBoxListener(Activity_Option activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The box is looked up through the static currentActivity, not the clicked view v, so the
        // state comes from the latest settings screen instance.
        OpzioniGlobali.musica = ((CheckBox) Activity_Option.currentActivity.findViewById(R.id.checkBoxMusica)).isChecked();
        if(!OpzioniGlobali.musica) {
            MusicPlayer.stopMusic(activity.getApplicationContext(), true);
        }
        KingdomUtils.logDebug("THEKINGDOM-OPTION", "" + OpzioniGlobali.musica);
        // Runs on every click, whether the flag turned on or off.
        SharedSettings.saveMusic(Activity_Option.currentActivity.getApplicationContext(), OpzioniGlobali.musica);
    }
}
