package net.solmerix.android.thekingdom.act;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.gcm.SubscribeService;

/**
 * notifications checkbox: turning it off also unticks the time box, firing NotificationTimeCheckBoxListener; it
 * saves and starts SubscribeService on every change, on or off.
 */
class NotificationsCheckBoxListener implements CompoundButton.OnCheckedChangeListener {
    final Activity_Option activity;
    final CheckBox timeCheckBox;

    NotificationsCheckBoxListener(Activity_Option activity, CheckBox timeCheckBox) {
        this.activity = activity;
        this.timeCheckBox = timeCheckBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if(!isChecked) {
            timeCheckBox.setChecked(false);
        }

        SharedSettings.saveNotification(Activity_Option.currentActivity.getApplicationContext(), isChecked);

        final Intent intent = new Intent(activity.getApplicationContext(),SubscribeService.class);
        activity.startService(intent);


    }
}
