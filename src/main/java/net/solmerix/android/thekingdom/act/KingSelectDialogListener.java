/*
 * Handles a ruler picked in a faction's ruler dialog. An available ruler is saved as the faction's
 * preference and made the only selected ruler, then the detail buttons are rebound. An unavailable
 * ruler just closes the dialog.
 */
package net.solmerix.android.thekingdom.act;

import android.content.DialogInterface;

import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.Fazione;

class KingSelectDialogListener implements DialogInterface.OnClickListener {
    final Activity_ChangeFazioni activity;
    final Fazione fazione;
    final int index;

    KingSelectDialogListener(Activity_ChangeFazioni activity, Fazione fazione, int index) {
        this.activity = activity;
        this.fazione = fazione;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (fazione.lregnati.get(index).disponibile) {
            SharedSettings.saveKingPref(activity.activity.getApplicationContext(), fazione.specialskill,
                    index);
            // All flags are cleared first so that exactly one ruler stays selected; for example,
            // picking index 2 leaves only entry 2 true.
            for (int i = 0; i < fazione.lregnati.size(); i++) {
                fazione.lregnati.get(i).selezionata = false;
            }
            fazione.lregnati.get(index).selezionata = true;

            activity.bindDetailButtons(fazione);

        } else {
            dialog.dismiss();
        }

    }
}
