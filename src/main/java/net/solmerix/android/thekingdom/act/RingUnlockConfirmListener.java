/*
 * Positive button of the gold unlock dialog. If the player's gold covers the ring's unlock price,
 * it shows the loading view and sends the ring type and the balance left after paying to the
 * unlock URL. Otherwise it shows a not-enough-gold toast.
 */
package net.solmerix.android.thekingdom.act;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.HashMap;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class RingUnlockConfirmListener implements DialogInterface.OnClickListener {
    final RingSacrificeClickListener sacrificeListener;

    RingUnlockConfirmListener(final RingSacrificeClickListener sacrificeListener) {
        this.sacrificeListener = sacrificeListener;
    }

    @Override public void onClick(final DialogInterface dialog, final int id) {
        // Unlike the gem purchase check, equality passes: 100 gold against a price of 100 is
        // allowed.
        if (OpzioniGlobali.oroattuale >= OpzioniGlobali.anelloSelezionato.oroPerSblocco) {
            this.sacrificeListener.parentActivity.showLoading();
            final HashMap<String, String> paramsPUT = new HashMap<>();
            paramsPUT.put("tipo", "" + OpzioniGlobali.anelloSelezionato.tipoDiAnello);
            // The server gets the remaining gold, so 150 gold and a price of 100 sends "50". The
            // local balance is lowered only when the response arrives.
            paramsPUT.put("oro", "" + (OpzioniGlobali.oroattuale - OpzioniGlobali.anelloSelezionato.oroPerSblocco));
            KingdomUtils.httpRequestWithTimeout(this.sacrificeListener.parentActivity.activity, 1, KingdomUtils.sbloccaAnelloUrl, new RingUnlockResponseListener(this), new RingUnlockErrorListener(this), paramsPUT, 20000, 2, 1.0F);
        } else {
            Toast.makeText(this.sacrificeListener.parentActivity.activity, R.string.no_oro_sbloccare_livelli_anelli, Toast.LENGTH_LONG).show();
        }
    }
}
