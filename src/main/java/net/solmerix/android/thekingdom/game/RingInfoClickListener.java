/*
 * Shows a long toast for OpzioniGlobali.anelloUsato: its upper-cased titoloAnello(),
 * descAnelloGame() and the attivo or non_attivo label chosen by isAttivo(false), one per line. It
 * reads the global anelloUsato rather than the level's anelloLivello.
 */
package net.solmerix.android.thekingdom.game;

import android.view.View;
import android.widget.Toast;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;

class RingInfoClickListener implements View.OnClickListener {
    final GameFragment fragment;

    RingInfoClickListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(this.fragment.activity, new StringBuilder(String.valueOf(OpzioniGlobali.anelloUsato.titoloAnello().toUpperCase())).append("\n").append(OpzioniGlobali.anelloUsato.descAnelloGame()).append("\n").append(OpzioniGlobali.anelloUsato.isAttivo(false) ? this.fragment.activity.getString(R.string.attivo).toUpperCase() : this.fragment.activity.getString(R.string.non_attivo).toUpperCase()).toString(), 1).show();
    }
}
