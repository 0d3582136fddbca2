/*
 * Opens the ability info screen for one faction. Before Activity_Info_Abilita starts, the
 * faction's specialskill is stored as the chosen deck faction and GameFactory builds that
 * faction's ability cards. Both steps finish before startActivity, and the intent carries no
 * extras.
 */
package net.solmerix.android.thekingdom.act;

import android.content.Intent;
import android.view.View;

import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;

class FactionAbilityInfoClickListener implements View.OnClickListener {
    final Activity_ChangeFazioni activity;
    final Fazione fazione;

    FactionAbilityInfoClickListener(Activity_ChangeFazioni activity, Fazione fazione) {
        this.activity = activity;
        this.fazione = fazione;
    }

    @Override
    public void onClick(View v) {
        OpzioniGlobali.fazionemazzoscelto = fazione.specialskill;
        GameFactory.initAbilityCards(fazione.specialskill);
        Intent myInt = new Intent(activity.activity, Activity_Info_Abilita.class);
        activity.startActivity(myInt);
    }
}
