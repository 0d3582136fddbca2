/*
 * First step of unlocking a ruler for 2000 gold. The tap dismisses the current dialog. With enough
 * gold, a confirmation opens, whose OK goes to KingUnlockConfirmListener and whose cancel goes to
 * KingUnlockCancelListener; otherwise a toast reports the shortfall.
 */
package net.solmerix.android.thekingdom.act;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class KingUnlockDialogListener implements DialogInterface.OnClickListener {
    final Activity_ChangeFazioni activity;
    final Fazione fazione;
    final int index;

    KingUnlockDialogListener(Activity_ChangeFazioni activity, Fazione fazione, int index) {
        this.activity = activity;
        this.fazione = fazione;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The first dialog closes in both branches, before the gold check.
        dialog.dismiss();
        KingdomUtils.logDebug("THEKINGDOM-CHANGEFAZIONI", "QUI CON ORO" + OpzioniGlobali.oroattuale);
        // Exactly 2000 is enough; 1999, for example, gets the toast, and no request is sent.
        if (OpzioniGlobali.oroattuale >= 2000) {

            AlertDialog.Builder dialog2 = new AlertDialog.Builder(activity.activity,
                    R.style.TheKingdom_Widget_Dialog_Alert);
            dialog2.setTitle(activity.activity.getString(R.string.attenzione));

            // The price is filled into the vuoi_spendere format string, so that text needs one
            // placeholder that accepts an integer.
            dialog2.setMessage(String.format(activity.activity.getString(R.string.vuoi_spendere),
                    2000));
            dialog2.setPositiveButton(R.string.ok,
                    new KingUnlockConfirmListener(this));
            dialog2.setNegativeButton(R.string.annulla,
                    new KingUnlockCancelListener(this));
            dialog2.create().show();
        } else {

            Toast.makeText(activity.activity,
                    activity.getString(R.string.non_hai_oro_sblocco_regnante_1) + " 2000 "
                            + activity.getString(R.string.non_hai_oro_sblocco_regnante_2),
                    Toast.LENGTH_LONG).show();

        }
    }
}
