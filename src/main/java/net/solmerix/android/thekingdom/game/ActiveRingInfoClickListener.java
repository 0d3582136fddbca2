/*
 * Shows a long toast describing the level's anelloLivello: the upper-cased titoloAnello(), then
 * descAnelloGame(), then the attivo or non_attivo label chosen by isAttivo(false), one per line.
 */
package net.solmerix.android.thekingdom.game;

import android.view.View;
import android.widget.Toast;

import net.solmerix.android.thekingdom.R;

class ActiveRingInfoClickListener implements View.OnClickListener {
    final GameFragment fragment;

    ActiveRingInfoClickListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.fragment.activity, new StringBuilder(String.valueOf(this.fragment.level.anelloLivello.titoloAnello().toUpperCase())).append("\n").append(this.fragment.level.anelloLivello.descAnelloGame()).append("\n").append(this.fragment.level.anelloLivello.isAttivo(false) ? this.fragment.activity.getString(R.string.attivo).toUpperCase() : this.fragment.activity.getString(R.string.non_attivo).toUpperCase()).toString(), 1).show();
    }
}
