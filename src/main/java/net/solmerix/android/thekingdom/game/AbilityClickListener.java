/*
 * Handles taps on the ability control. If the CPU hand is not hidden, it opens the option menu for
 * the king card. Otherwise it shows a long uppercase toast with the reason the ability cannot be
 * used.
 */
package net.solmerix.android.thekingdom.game;

import android.view.View;
import android.widget.Toast;

import net.solmerix.android.thekingdom.R;

class AbilityClickListener implements View.OnClickListener {

    final GameFragment gameFragment;

    AbilityClickListener(final GameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public void onClick(final View view) {
        if (!gameFragment.cpuHiddenHand) {
            // -99 is the slot index passed for the king card; the showcase steps pass 0 and 1 for
            // the first two cards of OpzioniGame.listacarte.
            gameFragment.showCardOptions(gameFragment.kingCard, -99, view);
        }
        else {
            // An active ring of type 3, checked with isAttivo(false), gets the
            // R.string.abilita_negata message; every other case gets
            // R.string.abilita_gia_usata_in_partita.
            if ((gameFragment.level.anelloLivello.tipoDiAnello == 3) && gameFragment.level.anelloLivello.isAttivo(false))
                Toast.makeText(gameFragment.getActivity().getApplicationContext(), gameFragment.activity.getString(R.string.abilita_negata).toUpperCase(), Toast.LENGTH_LONG).show();
            else
                Toast.makeText(gameFragment.getActivity().getApplicationContext(), gameFragment.activity.getString(R.string.abilita_gia_usata_in_partita).toUpperCase(), Toast.LENGTH_LONG).show();
        }
    }
}
