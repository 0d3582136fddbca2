/*
 * Handles the choice of a faction. In selectionState 0, the choice is saved under the faction's
 * specialskill and the screen closes. In any other state, a warning dialog opens instead and
 * nothing is saved; its message depends on the state.
 */
package net.solmerix.android.thekingdom.act;

import android.support.v7.app.AlertDialog;
import android.view.View;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.Fazione;

class FactionSelectClickListener implements View.OnClickListener {
    final Activity_ChangeFazioni activity;
    final Fazione fazione;

    FactionSelectClickListener(Activity_ChangeFazioni activity, Fazione fazione) {
        this.activity = activity;
        this.fazione = fazione;
    }

    @Override
    public void onClick(View v) {

        if (activity.selectionState == 0) {
            SharedSettings.saveFactionChoice(activity.activity.getApplicationContext(), fazione.specialskill);
            activity.finish();
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity.activity);
            dialog.setTitle(activity.getString(R.string.attenzione));
            String messaggio;
            // States 1 and 2 each have their own text. Every other non-zero state, for example 3
            // or -1, gets the default message.
            switch (activity.selectionState) {
                case 1:
                    messaggio = activity.getString(R.string.messaggiounoselezionachangefaz);
                    break;
                case 2:
                    messaggio = activity.getString(R.string.messaggiodueselezionachangefaz);
                    break;
                default:
                    messaggio = activity.getString(R.string.messaggiodefaultselezionafaz);
                    break;
            }

            dialog.setMessage(messaggio);

            // FactionWarningOkListener's click runs no code, so this path ends without saving a
            // faction.
            dialog.setPositiveButton(activity.getString(R.string.ok),
                    new FactionWarningOkListener(this));
            dialog.create().show();
        }

    }
}
