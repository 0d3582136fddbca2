/*
 * Opens a 24-hour time picker preset to the saved notification end time; EndTimeSetListener
 * handles the time the user picks.
 */
package net.solmerix.android.thekingdom.act;

import android.app.TimePickerDialog;
import android.view.View;

import net.solmerix.android.thekingdom.deck.SharedSettings;

class EndTimeClickListener implements View.OnClickListener {
    final Activity_Option activity;

    EndTimeClickListener(Activity_Option activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View viewBase) {

        String[] time = SharedSettings.getEndNotificationTime(Activity_Option.currentActivity);
        // The saved time must be an array whose first two entries parse as integers, hour then
        // minute. A non-numeric entry makes parseInt throw NumberFormatException.
        TimePickerDialog timePickerDialog = new TimePickerDialog(Activity_Option.currentActivity, new EndTimeSetListener(this), Integer.parseInt(time[0]), Integer.parseInt(time[1]), true);


        timePickerDialog.show();

    }
}
