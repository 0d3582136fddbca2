/*
 * Handles a tap on one cell of the avatar grid: it closes the picker dialog and reads the saved
 * faction choice. It shows that faction's avatar at the tapped position in the owner's avatar
 * view, and stores the position as that faction's avatar both in OpzioniGlobali and through
 * SharedSettings. It then sends faction and position to the server through KingdomUtils, with
 * AvatarResponseListener and AvatarErrorResponseListener as the callbacks.
 */
package net.solmerix.android.thekingdom.act;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import net.solmerix.android.thekingdom.adapters.AvatarAdapter;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class AvatarGridItemClickListener implements AdapterView.OnItemClickListener {
    final AvatarClickListener owner;
    final AlertDialog dialog;

    AvatarGridItemClickListener(AvatarClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v,
                            final int position, long id) {

        // The dialog is closed first, so it is gone before the image loads or the request is sent.
        dialog.dismiss();

        // The faction value picks one of three avatar arrays and one of three saved slots. A value
        // other than 0, 1 or 2 matches no case, so nothing is shown or saved locally, but the
        // request below is still sent.
        final int tipo_fazione = SharedSettings.getFactionChoice(Activity_Option.currentActivity.getApplicationContext());

        switch(tipo_fazione){

            case 0:
                // The position indexes the faction's array, so the grid must list that same array.
                // For example, faction 1 with position 4 loads avatarsCavalieri[4] and stores 4 in
                // avatar2.
                Picasso.with(Activity_Option.currentActivity).load(AvatarAdapter.avatarsNinja[position]).resize(owner.avatarSize, owner.avatarSize).into(owner.avatarView);
                OpzioniGlobali.avatar1 = position;
                SharedSettings.saveAvatar1(Activity_Option.currentActivity.getApplicationContext());
                break;
            case  1:
                Picasso.with(Activity_Option.currentActivity).load(AvatarAdapter.avatarsCavalieri[position]).resize(owner.avatarSize, owner.avatarSize).into(owner.avatarView);
                OpzioniGlobali.avatar2 = position;
                SharedSettings.saveAvatar2(Activity_Option.currentActivity.getApplicationContext());
                break;
            case 2:
                Picasso.with(Activity_Option.currentActivity).load(AvatarAdapter.avatarsMostri[position]).resize(owner.avatarSize, owner.avatarSize).into(owner.avatarView);
                OpzioniGlobali.avatar3 = position;
                SharedSettings.saveAvatar3(Activity_Option.currentActivity.getApplicationContext());
                break;
        }

        Map<String, String> params = new HashMap<String, String>();
        // Both values go out as decimal strings, e.g. f=1 and a=4.
        params.put("f", ""+tipo_fazione);
        params.put("a", ""+position);

        KingdomUtils.httpRequestWithTimeout(Activity_Option.currentActivity, 1, KingdomUtils.aggiornaAvatarUrl, new AvatarResponseListener(this), new AvatarErrorResponseListener(this), params, 20000, 0, 1.0F);

    }
}
