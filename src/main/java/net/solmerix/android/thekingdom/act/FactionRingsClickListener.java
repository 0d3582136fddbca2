/*
 * Opens the ring list for one faction. The card list, the faction and a scroll position of -1 are
 * stored in OpzioniGlobali before Activity_ListaAnelli starts, and the intent carries no extras.
 */
package net.solmerix.android.thekingdom.act;

import android.content.Intent;
import android.view.View;

import java.util.List;

import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;

class FactionRingsClickListener implements View.OnClickListener {
    final Activity_ChangeFazioni activity;
    final List cards;
    final Fazione fazione;

    FactionRingsClickListener(Activity_ChangeFazioni activity, List list, Fazione fazione) {
        this.activity = activity;
        this.cards = list;
        this.fazione = fazione;
    }

    @Override
    public void onClick(View v) {
        OpzioniGlobali.mazzoscelto = cards;
        // -1 replaces any scroll position left by an earlier visit to the list.
        OpzioniGlobali.posizioneScrollAnelliLista = -1;
        OpzioniGlobali.fazionemazzoscelto = fazione.specialskill;

        Intent myInt = new Intent(activity.activity, Activity_ListaAnelli.class);
        activity.startActivity(myInt);

    }
}
