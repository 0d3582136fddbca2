/*
 * Success callback for the nickname update. It stores the sent name in memory and in settings,
 * shows it on the options screen, and closes the dialog. It then clears the name view's click
 * handler, so tapping the name no longer opens the dialog.
 */
package net.solmerix.android.thekingdom.act;

import android.widget.TextView;

import com.android.volley.Response;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;

class NicknameResponseListener implements Response.Listener<String> {
    final NicknameOkClickListener outer;
    final String nickname;

    NicknameResponseListener(NicknameOkClickListener outer, String nickname) {
        this.outer = outer;
        this.nickname = nickname;
    }

    @Override
    public void onResponse(String s) {
        saveNickname(s);
    }

    public void saveNickname(String s) {
        // The name kept is the one sent with the request; the response text is not read.
        OpzioniGlobali.nomeutente = nickname;
        SharedSettings.saveName(outer.outer.owner.activity.getApplicationContext(), nickname);
        ((TextView) Activity_Option.currentActivity.findViewById(R.id.textViewutente)).setText(nickname);
        outer.outer.dialog.dismiss();
        outer.outer.owner.activity.findViewById(R.id.textViewutente).setOnClickListener(null);
        // While OpzioniGlobali.wizard_second is true, the wizard continues to the fishing step, as
        // the cancel button also does.
        if (OpzioniGlobali.wizard_second) {
            outer.outer.owner.activity.showFishingWizard();
        }
    }
}
