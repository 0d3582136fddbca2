/*
 * Click handler that calls showRegnanteDialog on its Activity_ChangeFazioni with 1 and the stored
 * Fazione; ThirdKingClickListener passes 2 instead.
 */
package net.solmerix.android.thekingdom.act;

import android.view.View;

import net.solmerix.android.thekingdom.models.Fazione;

class SecondKingClickListener implements View.OnClickListener {
    final Activity_ChangeFazioni activity;
    final Fazione fazione;

    SecondKingClickListener(Activity_ChangeFazioni activity, Fazione fazione) {
        this.activity = activity;
        this.fazione = fazione;
    }

    @Override
    public void onClick(View v) {
        activity.showRegnanteDialog(1, fazione);
    }
}
