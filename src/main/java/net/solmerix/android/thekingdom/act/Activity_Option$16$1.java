package net.solmerix.android.thekingdom.act;

import android.content.DialogInterface;
import android.widget.CheckBox;

import net.solmerix.android.thekingdom.AppController;

/**
 * "attiva" answer: logs the choice, ticks the notifications box if needed, which through
 * Activity_Option$3 saves it and starts SubscribeService, then closes the screen.
 */
class Activity_Option$16$1 implements DialogInterface.OnClickListener {
    final Activity_Option$16 step;
    final CheckBox notificationsCheckBox;

    Activity_Option$16$1(Activity_Option$16 step, CheckBox notificationsCheckBox) {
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
