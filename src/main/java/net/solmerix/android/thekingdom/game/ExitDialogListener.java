package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;

import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * "Esci" button of the exit dialog.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {
    final MatchmakingFragment outer;

    ExitDialogListener(MatchmakingFragment matchmakingFragment) {
        this.outer = matchmakingFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An analytics failure does not block leaving.
        try {
            ((AppController) outer.getActivity().getApplication()).sendEvent("MATCHMAKING_EXIT", OpzioniGlobali.nomeutente + " ESCO");
        } catch (Exception e) {
        }
        try {
            // The dialog is dismissed before switching to the home screen. A failure during either
            // step is only logged.
            dialog.dismiss();
            MainActivity.showHomeFragment(false);
        } catch (Exception e) {
            KingdomUtils.logException("THEKINGDOM-MATCHMAKINGFRAGMENT", e);
        }
    }
}
