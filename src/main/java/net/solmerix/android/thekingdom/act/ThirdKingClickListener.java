/*
 * Click handler that calls showRegnanteDialog on its Activity_ChangeFazioni with 2 and the stored
 * Fazione; SecondKingClickListener passes 1.
 */
package net.solmerix.android.thekingdom.act;

import android.view.View;

import net.solmerix.android.thekingdom.models.Fazione;

class ThirdKingClickListener implements View.OnClickListener {
    final Activity_ChangeFazioni activity;
    final Fazione fazione;

    ThirdKingClickListener(Activity_ChangeFazioni activity, Fazione fazione) {
        this.activity = activity;
        this.fazione = fazione;
    }

    @Override
    public void onClick(View v) {
        activity.showRegnanteDialog(2, fazione);
    }
}
