/*
 * Positive button of the gem purchase dialog. When the player has more gems than the selected ring
 * costs, it shows the loading view and sends the ring type to the unlock URL. Otherwise it shows a
 * toast. Results go to RingPurchaseResponseListener or RingPurchaseErrorListener, and both of them
 * hide the loading view.
 */
package net.solmerix.android.thekingdom.act;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.HashMap;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class RingPurchaseConfirmListener implements DialogInterface.OnClickListener {
    final RingSelectClickListener selectListener;

    RingPurchaseConfirmListener(final RingSelectClickListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override public void onClick(final DialogInterface dialog, final int id) {

        // The check is strictly greater, so 50 gems against a price of 50 is refused.
        if (OpzioniGlobali.gemmettuale > OpzioniGlobali.anelloSelezionato.gemmPerAcquisto) {
            this.selectListener.parentActivity.showLoading();
            KingdomUtils.logDebug("THEKINGDOM-DETTANL", "TIPO ANELLO " + OpzioniGlobali.anelloSelezionato.tipoDiAnello);
            final HashMap<String, String> paramsPUT = new HashMap<>();
            paramsPUT.put("tipo", "" + OpzioniGlobali.anelloSelezionato.tipoDiAnello);
            // The arguments 20000, 2 and 1.0F pass straight to KingdomUtils. The gem balance is
            // lowered only later, in the response listener.
            KingdomUtils.httpRequestWithTimeout(this.selectListener.parentActivity.activity, 1, KingdomUtils.sbloccaAnelloUrl, new RingPurchaseResponseListener(this), new RingPurchaseErrorListener(this), paramsPUT, 20000, 2, 1.0F);
        } else {
            Toast.makeText(this.selectListener.parentActivity.activity, R.string.no_gemme_sblocco_anello, Toast.LENGTH_LONG).show();
        }
    }
}
