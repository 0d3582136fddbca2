/*
 * Time-picker callback for the notification start time. It saves the chosen hour and minute,
 * starts SubscribeService once the save call has returned, and writes the time into the on-screen
 * label.
 */
package net.solmerix.android.thekingdom.act;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.widget.TextView;
import android.widget.TimePicker;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.gcm.SubscribeService;

/**
 * start time is stored unpadded as "H:M", e.g. 9:05 as "9:5", while the label pads each part to
 * two digits; SubscribeService is started after saving.
 */
class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final StartTimeClickListener owner;

    StartTimeSetListener(StartTimeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker viewBase2, int hourOfDay, int minute) {
        // hourOfDay is 0 to 23, because StartTimeClickListener opens the picker in 24-hour mode.
        SharedSettings.saveStartNotificationTime(Activity_Option.currentActivity, hourOfDay + ":" + minute);
        final Intent intent = new Intent(owner.activity.getApplicationContext(),SubscribeService.class);
        // The intent is built from the owner's activity, while the save and the label use
        // Activity_Option.currentActivity.
        owner.activity.startService(intent);
        ((TextView) Activity_Option.currentActivity.findViewById(R.id.textViewOrarioInizioNotReal)).setText(String.format("%s:%s",
                (hourOfDay>=10?hourOfDay:("0"+hourOfDay)),
                (minute>=10?minute:("0"+minute))));
    }
}
