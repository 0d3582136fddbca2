/*
 * Opens a faction's deck. The card list and faction go into OpzioniGlobali. If the faction's
 * reorder flag in riordinamazzo is set, the deck holder reloads the deck. Otherwise
 * Activity_Tab_Crea_Mazzo starts.
 */
package net.solmerix.android.thekingdom.act;

import android.content.Intent;
import android.view.View;

import java.util.List;

import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;

class FactionDeckClickListener implements View.OnClickListener {
    final Activity_ChangeFazioni activity;
    final List cards;
    final Fazione fazione;

    FactionDeckClickListener(Activity_ChangeFazioni activity, List list, Fazione fazione) {
        this.activity = activity;
        this.cards = list;
        this.fazione = fazione;
    }

    @Override
    public void onClick(View v) {
        OpzioniGlobali.mazzoscelto = cards;
        OpzioniGlobali.fazionemazzoscelto = fazione.specialskill;
        if (OpzioniGlobali.riordinamazzo[fazione.specialskill]) {
            activity.deckHolder.loadDeck(fazione, activity.activity);
        } else {
            // Held cards replace the list only when there are some and they belong to this
            // faction. clear() also empties the constructor's list, because mazzoscelto now refers
            // to that same list.
            if(activity.deckHolder.cards.size()>0 && activity.deckHolder.fazioneCarte == fazione.specialskill){
                OpzioniGlobali.mazzoscelto.clear();
                OpzioniGlobali.mazzoscelto.addAll(activity.deckHolder.cards);
            }
            Intent myInt = new Intent(activity.activity,Activity_Tab_Crea_Mazzo.class);
            activity.startActivity(myInt);
        }
    }
}
