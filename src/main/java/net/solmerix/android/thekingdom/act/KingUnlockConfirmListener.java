/*
 * Confirms the purchase of a ruler for 2000 gold. It sends the server the reduced gold total and
 * the updated unlock list, then closes the dialog without waiting for the reply.
 */
package net.solmerix.android.thekingdom.act;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.List;

import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class KingUnlockConfirmListener implements DialogInterface.OnClickListener {
    final KingUnlockDialogListener owner;

    KingUnlockConfirmListener(KingUnlockDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HashMap<String, String> params = new HashMap<String, String>();
        // o is the balance after paying; for example, 3500 gold sends 1500. Local gold is not
        // changed here.
        params.put("o",
                ""
                        + (OpzioniGlobali.oroattuale - 2000));
        List<Boolean> lb = SharedSettings.getKingdomList(owner.activity.activity);

        // The flat list has four slots per faction, so faction 2, index 1 sets entry 9. The list
        // must be long enough, or set throws.
        lb.set((owner.fazione.specialskill * 4)
                + owner.index, true);
        params.put("r",
                GameFactory.serializeBooleans(lb));

        KingdomUtils
                .httpRequestWithTimeout(owner.activity.activity,
                        1,
                        KingdomUtils.sbloccaRegnantiUrl,
                        new KingUnlockResponseListener(this, lb),
                        new KingUnlockErrorListener(this),
                        params,
                        20000, 0, 1.0f);

        dialog.dismiss();
    }
}
