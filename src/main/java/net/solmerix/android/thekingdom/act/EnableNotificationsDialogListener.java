package net.solmerix.android.thekingdom.act;

import android.content.DialogInterface;
import android.widget.CheckBox;

import net.solmerix.android.thekingdom.AppController;

/**
 * "attiva" answer: logs the choice, ticks the notifications box if needed, which through
 * NotificationsCheckBoxListener saves it and starts SubscribeService, then closes the screen.
 */
class EnableNotificationsDialogListener implements DialogInterface.OnClickListener {
    final NotificationsStepListener step;
    final CheckBox notificationsCheckBox;

    EnableNotificationsDialogListener(NotificationsStepListener step, CheckBox notificationsCheckBox) {
        this.step = step;
        this.notificationsCheckBox = notificationsCheckBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        try {
            AppController.getInstance().sendEvent("NOTIFICHE","SI");
        } catch(Exception e) {
        }
        if (!notificationsCheckBox.isChecked()) {
            notificationsCheckBox.setChecked(true);
        }

        Activity_Option.currentActivity.finish();

    }
}
