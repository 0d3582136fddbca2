package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;

import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;

/**
 * "Attendi" button of the exit dialog. It only records the choice and closes the dialog; polling
 * continues unchanged.
 */
class AttendDialogListener implements DialogInterface.OnClickListener {
    final MatchmakingFragment outer;

    AttendDialogListener(MatchmakingFragment matchmakingFragment) {
        this.outer = matchmakingFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //analytics
        try {
            ((AppController) outer.getActivity().getApplication()).sendEvent("MATCHMAKING_EXIT", OpzioniGlobali.nomeutente + " ATTENDO");
        } catch (Exception e) {
        }

        dialog.dismiss();

    }
}
