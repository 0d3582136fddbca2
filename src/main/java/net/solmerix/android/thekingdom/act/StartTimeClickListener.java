/*
 * Opens a 24-hour TimePickerDialog preset to the stored start time for notifications;
 * StartTimeSetListener receives the time the user picks.
 */
package net.solmerix.android.thekingdom.act;

import android.app.TimePickerDialog;
import android.view.View;

import net.solmerix.android.thekingdom.deck.SharedSettings;

class StartTimeClickListener implements View.OnClickListener {
    final Activity_Option activity;

    StartTimeClickListener(Activity_Option activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View viewBase) {

        String[] time = SharedSettings.getStartNotificationTime(Activity_Option.currentActivity);
        // The stored time must hold at least two numeric strings, hour then minute, so {"9", "30"}
        // presets 9:30; a non-numeric entry makes Integer.parseInt throw NumberFormatException.
        TimePickerDialog timePickerDialog = new TimePickerDialog(Activity_Option.currentActivity, new StartTimeSetListener(this), Integer.parseInt(time[0]), Integer.parseInt(time[1]), true);


        timePickerDialog.show();

    }
}
