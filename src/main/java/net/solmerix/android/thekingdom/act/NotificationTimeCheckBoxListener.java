/*
 * Keeps the notifications box and the two time rows in step with the time-window box, then saves
 * the choice and starts SubscribeService so the subscription picks it up.
 */
package net.solmerix.android.thekingdom.act;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.gcm.SubscribeService;

/**
 * time-window checkbox: ticking it also ticks notifications, firing NotificationsCheckBoxListener if that was
 * off, and enables both time rows; unticking disables the rows but leaves notifications on.
 */
class NotificationTimeCheckBoxListener implements CompoundButton.OnCheckedChangeListener {
    final Activity_Option activity;
    final CheckBox notificationsCheckBox;

    NotificationTimeCheckBoxListener(Activity_Option activity, CheckBox notificationsCheckBox) {
        this.activity = activity;
        this.notificationsCheckBox = notificationsCheckBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if(isChecked) {
            // setChecked(true) on a box that is already ticked fires no change event, so
            // NotificationsCheckBoxListener runs only when notifications were off.
            notificationsCheckBox.setChecked(true);
            Activity_Option.currentActivity.findViewById(R.id.linlayOrarioInizioNot).setEnabled(true);
            Activity_Option.currentActivity.findViewById(R.id.linlayOrarioFineNot).setEnabled(true);
        } else {
            // The notifications box is left alone on this branch, which keeps the two listeners
            // from calling each other in a loop.
            Activity_Option.currentActivity.findViewById(R.id.linlayOrarioInizioNot).setEnabled(false);
            Activity_Option.currentActivity.findViewById(R.id.linlayOrarioFineNot).setEnabled(false);
        }

        // The time-window choice is saved on both branches, after the UI changes.
        SharedSettings.saveNotificationTime(Activity_Option.currentActivity.getApplicationContext(), isChecked);

        // The service starts on every change. When the notifications box was off,
        // NotificationsCheckBoxListener has already started it once, so it is started twice in
        // that case.
        final Intent intent = new Intent(activity.getApplicationContext(),SubscribeService.class);
        activity.startService(intent);

    }
}
