package net.solmerix.android.thekingdom.act;

import android.content.DialogInterface;
import android.widget.CheckBox;

import net.solmerix.android.thekingdom.AppController;

/**
 * "disattiva" answer: logs the choice, unticks the notifications box if needed, which through
 * NotificationsCheckBoxListener also unticks the time box, then closes the screen.
 */
class DisableNotificationsDialogListener implements DialogInterface.OnClickListener {
    final NotificationsStepListener step;
    final CheckBox notificationsCheckBox;

    DisableNotificationsDialogListener(NotificationsStepListener step, CheckBox notificationsCheckBox) {
        this.step = step;
        this.notificationsCheckBox = notificationsCheckBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        try {
            AppController.getInstance().sendEvent("NOTIFICHE","NO");
        } catch(Exception e) {
        }
        if (notificationsCheckBox.isChecked()) {
            notificationsCheckBox.setChecked(false);
        }
        Activity_Option.currentActivity.finish();

    }
}
