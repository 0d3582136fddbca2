/*
 * Opens the card dialog for the CPU faction's ruling card. It builds a CartaRegnante from the
 * level faction's specialskill and skillregnante, then calls showCardDialog with -99, null and
 * true. When opponentStalled is set, a toast is shown first, but the dialog still opens.
 */
package net.solmerix.android.thekingdom.game;

import android.view.View;
import android.widget.Toast;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.CartaRegnante;

class KingCardClickListener implements View.OnClickListener {
    final GameFragment fragment;

    KingCardClickListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.opponentStalled) {
            Toast.makeText(this.fragment.activity.getApplicationContext(), R.string.avversario_gia_giocato_regnante, 1).show();
        }
        CartaRegnante regnante = new CartaRegnante();
        regnante.tipomazzo = this.fragment.level.cpuLivello.fazione.specialskill;
        regnante.effettospeciale = this.fragment.level.cpuLivello.fazione.skillregnante;
        this.fragment.showCardDialog(regnante, -99, null, true);
    }
}
