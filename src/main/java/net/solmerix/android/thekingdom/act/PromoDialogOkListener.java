/*
 * Handles OK on the promo-code dialog by reading the text typed into the dialog's editTextNome
 * field. One fixed code, matched case-insensitively, flips OpzioniGlobali.developer_on, persists
 * it and shows or hides the developer section without any network call. Any other text goes to
 * KingdomUtils.promozioneUrl. PromoResponseListener handles the success and
 * PromoErrorResponseListener handles the failure, and both keep a reference back to this listener.
 */
package net.solmerix.android.thekingdom.act;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class PromoDialogOkListener implements DialogInterface.OnClickListener {
    /**
     * The click listener that built the dialog; the error listener reaches the activity through
     * this field.
     */
    final PromoClickListener promoDialogListener;
    /**
     * The inflated dialog layout; this listener reads the typed code from it, and the error
     * listener reselects the code in it.
     */
    final View dialogView;

    PromoDialogOkListener(PromoClickListener promoDialogListener, View dialogView) {
        this.promoDialogListener = promoDialogListener;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        final String nn = ((EditText) dialogView.findViewById(R.id.editTextNome)).getText().toString();
        // a special code toggles the developer options instead of redeeming a promo
        if(nn.toLowerCase().equals("dev_code_placeholder")){

            if(OpzioniGlobali.developer_on){
                OpzioniGlobali.developer_on = false;
                SharedSettings.saveDeveloperOn(Activity_Option.currentActivity);
                Activity_Option.currentActivity.findViewById(R.id.linlayDeveloper).setVisibility(View.GONE);
                // Turning developer mode off also clears and saves developer_game, so the
                // solo-play flag does not stay set while its section is hidden; turning it on
                // leaves developer_game as it was.
                OpzioniGlobali.developer_game = false;
                SharedSettings.saveDeveloperGame(Activity_Option.currentActivity);
            } else {
                OpzioniGlobali.developer_on = true;
                SharedSettings.saveDeveloperOn(Activity_Option.currentActivity);
                Activity_Option.currentActivity.findViewById(R.id.linlayDeveloper).setVisibility(View.VISIBLE);
            }

            // Returning here ends the click for the fixed code, so no promo request is sent.
            return;
        }
        Map<String, String> paramsPromo = new HashMap<String, String>();
        // The code is sent lowercased as parameter c, but the error listener gets the raw text nn
        // so that it can size its selection to what was typed.
        paramsPromo.put("c", nn.toLowerCase());


        KingdomUtils.httpRequestWithTimeout(Activity_Option.currentActivity, 1, KingdomUtils.promozioneUrl, new PromoResponseListener(this), new PromoErrorResponseListener(this, nn), paramsPromo, 20000, 0, 1.0F);

    }
}
