/*
 * Opens the screen for drawing new cards for one faction. The faction's specialskill is written to
 * OpzioniGlobali.fazionepesca before Activity_Pesca_Nuove_Carte starts. The intent gets no extras,
 * so that static field is all this click sets.
 */
package net.solmerix.android.thekingdom.act;

import android.content.Intent;
import android.view.View;

import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;

class FactionDrawCardsClickListener implements View.OnClickListener {
    final Activity_ChangeFazioni activity;
    final Fazione fazione;

    FactionDrawCardsClickListener(Activity_ChangeFazioni activity, Fazione fazione) {
        this.activity = activity;
        this.fazione = fazione;
    }

    @Override
    public void onClick(View v) {
        OpzioniGlobali.fazionepesca = fazione.specialskill;
        Intent myInt = new Intent(activity.activity, Activity_Pesca_Nuove_Carte.class);
        activity.startActivity(myInt);
    }
}
