/*
 * Long-pressing the ability control passes the turn. While actions are disabled, it shows the
 * R.string.attendi_fine_turno_avversario toast instead.
 */
package net.solmerix.android.thekingdom.game;

import android.view.View;
import android.widget.Toast;

import net.solmerix.android.thekingdom.R;

class AbilityLongClickListener implements View.OnLongClickListener {

    final GameFragment gameFragment;

    AbilityLongClickListener(final GameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public boolean onLongClick(View view) {

        if(!gameFragment.actionsDisabled) {
            gameFragment.passTurn();
        }
        else {
            Toast.makeText(gameFragment.getActivity(), R.string.attendi_fine_turno_avversario, Toast.LENGTH_LONG).show();
        }
        // Returning true consumes the long press, so Android does not also fire the view's click
        // listener.
        return true;
    }
}
