/*
 * Handles the select/confirm button on the ring details screen. An unavailable, non-maxed ring
 * opens a gem purchase dialog. With no cards chosen, the ring state is saved and the screen
 * closes. With cards chosen, it sends the ring type and the chosen card ids to the sacrifice URL,
 * and results go to RingSacrificeResponseListener or RingSacrificeErrorListener.
 */
package net.solmerix.android.thekingdom.act;

import android.support.v7.app.AlertDialog;
import android.view.View;

import java.util.HashMap;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class RingSelectClickListener implements View.OnClickListener {
    final Activity_DettaglioAnelli parentActivity;

    RingSelectClickListener(final Activity_DettaglioAnelli parentActivity) {
        this.parentActivity = parentActivity;
    }

    @Override public void onClick(final View v) {
        // The purchase check comes first, so any pending card choice is ignored while the ring is
        // unavailable.
        if (!OpzioniGlobali.anelloSelezionato.isDisponibile() && !OpzioniGlobali.anelloSelezionato.isMax()) {
            final AlertDialog.Builder timerDialogBuilder = new AlertDialog.Builder(this.parentActivity.activity, R.style.TheKingdom_Widget_Dialog_Alert);
            timerDialogBuilder.setTitle(R.string.attenzione);
            timerDialogBuilder.setMessage(String.format(this.parentActivity.getString(R.string.sblocco_anelli), OpzioniGlobali.anelloSelezionato.gemmPerAcquisto));
            timerDialogBuilder.setNegativeButton(R.string.annulla, new RingPurchaseCancelListener(this));
            timerDialogBuilder.setPositiveButton(R.string.ok, new RingPurchaseConfirmListener(this));
            timerDialogBuilder.create().show();
        } else if ((this.parentActivity.selectedCards == null) || (this.parentActivity.selectedCards.size() <= 0)) {
            this.parentActivity.saveRingState();
            this.parentActivity.finish();
        } else {
            final HashMap<String, String> paramsPUT = new HashMap<>();
            paramsPUT.put("tipo", "" + OpzioniGlobali.anelloSelezionato.tipoDiAnello);
            String stringaID = "";
            for (final Carta ca : this.parentActivity.selectedCards) {
                // Each id is prepended with a "|!|" separator. For ids 4 then 7, the value is
                // "7|!|4|!|": reversed order with a trailing separator.
                stringaID = ca.idCartaUtente + "|!|" + stringaID;
            }
            paramsPUT.put("carte", stringaID);
            KingdomUtils.logDebug("THEKINGDOM-DETTANL", "TIPO ANELLO " + OpzioniGlobali.anelloSelezionato.tipoDiAnello + " " + stringaID);
            // Both result listeners hide the loading view shown here.
            this.parentActivity.showLoading();
            KingdomUtils.httpRequestWithTimeout(this.parentActivity.activity, 1, KingdomUtils.sacrificaCarteUrl, new RingSacrificeResponseListener(this), new RingSacrificeErrorListener(this), paramsPUT, 20000, 2, 1.0F);

        }
    }
}
