/*
 * Handles the low-quality switch by setting three display reductions in OpzioniGlobali and
 * applying them through SharedSettings. Turning it off clears all three and applies them at once.
 * Turning it on sets all three and opens a dialog with one checkbox listener per flag, and
 * LowQualityDialogOkListener applies the settings when OK is pressed.
 */
package net.solmerix.android.thekingdom.act;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * master low-quality switch.
 */
class LowQualitySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final Activity_Option activity;

    LowQualitySwitchListener(Activity_Option activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // off clears all three reductions and applies them at once, without a dialog.
        if(!isChecked) {

            OpzioniGlobali.no_colori_in_game = false;
            OpzioniGlobali.bassa_risoluzione = false;
            OpzioniGlobali.no_animazioni_in_game = false;

            SharedSettings.applyDisplayOptions(Activity_Option.currentActivity);

        } else {
            // on sets all three before the dialog opens, so pressing OK without touching anything
            // applies all three.
            OpzioniGlobali.no_colori_in_game = true;
            OpzioniGlobali.bassa_risoluzione = true;
            OpzioniGlobali.no_animazioni_in_game = true;


            AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Option.currentActivity, R.style.TheKingdom_Widget_Dialog_Alert);
            // The no-argument toUpperCase uses the device's default locale for the title.
            builder.setTitle(activity.getString(R.string.titolo_risoluzione).toUpperCase());
            LayoutInflater inflater = Activity_Option.currentActivity.getLayoutInflater();
            // Inflated with a null parent because the dialog supplies the container. The three
            // checkbox listeners below each take this switch listener as owner.
            final View dialogView = inflater.inflate(R.layout.dialog_opzioni_risoluzione, null);
            builder.setView(dialogView);

            ((CheckBox) dialogView.findViewById(R.id.checkBoxbassaRisoluzione)).setOnCheckedChangeListener(
                    new LowResolutionCheckBoxListener(this));

            ((CheckBox) dialogView.findViewById(R.id.checkBoxNoAnimazioni)).setOnCheckedChangeListener(
                    new NoAnimationsCheckBoxListener(this));

            ((CheckBox) dialogView.findViewById(R.id.checkBoxNoColori)).setOnCheckedChangeListener(
                    new NoColorsCheckBoxListener(this));


            // only OK calls applyDisplayOptions.
            builder.setPositiveButton(activity.getString(R.string.ok),
                    new LowQualityDialogOkListener(this));
            AlertDialog dialog = builder.create();


            // The dialog is shown by passing the decor view's current system UI flags to
            // showImmersiveDialog, not by calling dialog.show().
            KingdomUtils.showImmersiveDialog(dialog, Activity_Option.currentActivity.getWindow().getDecorView()
                    .getSystemUiVisibility());

        }
    }
}
