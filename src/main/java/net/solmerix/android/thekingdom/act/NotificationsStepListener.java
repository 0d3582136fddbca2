/*
 * Runs when the notifications showcase is dismissed. It ends the second wizard, saves that state,
 * and asks in a dialog that cannot be cancelled whether to turn notifications on. Each answer
 * handler sets the notifications box accordingly and finishes the screen.
 */
package net.solmerix.android.thekingdom.act;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class NotificationsStepListener implements IShowcaseListener {
    final Activity_Option activity;

    NotificationsStepListener(Activity_Option activity) {
        this.activity = activity;
    }

    @Override
    public void onShowcaseDisplayed(MaterialShowcaseView wizard) {
    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView wizard) {
        KingdomUtils.logDebug("THEKINGDOM-OPTION", "QUI FINITO");

        // Clearing wizard_second stops the nickname cancel and success handlers from leading on to
        // the fishing step.
        OpzioniGlobali.wizard_second = false;
        OpzioniGlobali.wizard_pesca = true;

        SharedSettings.saveWizard2(Activity_Option.currentActivity);

        // The box is passed to both answer handlers; whichever one changes it triggers the box's
        // change listener to save and subscribe.
        final CheckBox notificationsCheckBox = (CheckBox) Activity_Option.currentActivity.findViewById(R.id.checkBoxNotifiche);

        AlertDialog.Builder dialog = new AlertDialog.Builder(Activity_Option.currentActivity, R.style.TheKingdom_Widget_Dialog_Alert);
        dialog.setTitle(Activity_Option.currentActivity.getString(R.string.attenzione));
        dialog.setMessage(activity.getString(R.string.dialog_notifiche));
        // Without cancelling, the dialog ends only through one of the two buttons.
        dialog.setCancelable(false);
        dialog.setPositiveButton(activity.getString(R.string.attiva), new EnableNotificationsDialogListener(this, notificationsCheckBox));
        dialog.setNegativeButton(activity.getString(R.string.disattiva), new DisableNotificationsDialogListener(this, notificationsCheckBox));
        dialog.create().show();
    }
}
