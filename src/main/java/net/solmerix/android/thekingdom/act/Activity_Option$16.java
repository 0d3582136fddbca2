package net.solmerix.android.thekingdom.act;

import a.a.a.a.f;
import a.a.a.a.j;

import android.support.v7.a.k;
import android.widget.CheckBox;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * callback of the notifications step, the last one of the tutorial.
 */
class Activity_Option$16 implements f {
    final Activity_Option activity;

    Activity_Option$16(Activity_Option activity) {
        this.activity = activity;
    }

    @Override
    public void a(j wizard) {
    }

    @Override
    public void b(j wizard) {
        KingdomUtils.logDebug("THEKINGDOM-OPTION", "QUI FINITO");

        // flags are cleared and saved before the question, so the tutorial counts as done
        // whichever answer follows.
        OpzioniGlobali.wizard_second = false;
        OpzioniGlobali.wizard_pesca = true;

        SharedSettings.saveWizard2(Activity_Option.currentActivity);

        // looked up here and handed to both answers so they can flip it.
        final CheckBox notificationsCheckBox = (CheckBox) Activity_Option.currentActivity.findViewById(R.id.checkBoxNotifiche);

        k dialog = new k(Activity_Option.currentActivity, R.style.TheKingdom_Widget_Dialog_Alert);
        dialog.a(Activity_Option.currentActivity.getString(R.string.attenzione));
        dialog.b(activity.getString(R.string.dialog_notifiche));
        dialog.e(false);
        dialog.a(activity.getString(R.string.attiva), new Activity_Option$16$1(this, notificationsCheckBox));
        dialog.b(activity.getString(R.string.disattiva), new Activity_Option$16$2(this, notificationsCheckBox));
        dialog.r().show();
    }
}
