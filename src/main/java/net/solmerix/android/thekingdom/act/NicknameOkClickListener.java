/*
 * OK button of the nickname dialog. It checks the typed name's length and, if the length is
 * accepted, shows the progress views and posts the name to the nickname update URL.
 * NicknameResponseListener or NicknameErrorResponseListener then handles the reply. The dialog
 * stays open here; only the success callback closes it.
 */
package net.solmerix.android.thekingdom.act;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class NicknameOkClickListener implements View.OnClickListener
{
    final NicknameDialogShowListener outer;

    NicknameOkClickListener(NicknameDialogShowListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        final String nn = ((EditText) outer.dialogView.findViewById(R.id.editTextNome)).getText().toString();
        // Accepted lengths are 3 to 20 characters inclusive. For example, "ab" (2) and a
        // 21-character name get a toast, while "abc" is sent. The text is not trimmed, so spaces
        // count.
        if(nn.length()<3 || nn.length()>20) {
            Toast.makeText(Activity_Option.currentActivity.getApplicationContext(), R.string.nickname_valido_minimo_3_car_max_10, Toast.LENGTH_LONG).show();
        } else {
            outer.dialogView.findViewById(R.id.progressBarnome).setVisibility(View.VISIBLE);
            outer.dialogView.findViewById(R.id.textViewcomunicazioni).setVisibility(View.VISIBLE);

            // The name is sent as the single form field "nickname".
            Map<String, String> nickname = new HashMap<String, String>();
            nickname.put("nickname", nn);


            KingdomUtils.httpRequestWithTimeout(Activity_Option.currentActivity, 1, KingdomUtils.aggiornaNicknameUrl, new NicknameResponseListener(this, nn), new NicknameErrorResponseListener(this, nn), nickname, 20000, 0, 1.0F);

        }
    }

}
