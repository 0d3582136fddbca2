/*
 * Opens the ruler dialog for the first slot: a click passes index 0 and this listener's faction to
 * showRegnanteDialog.
 */
package net.solmerix.android.thekingdom.act;

import android.view.View;

import net.solmerix.android.thekingdom.models.Fazione;

class FirstKingClickListener implements View.OnClickListener {
    final Activity_ChangeFazioni activity;
    final Fazione fazione;

    FirstKingClickListener(Activity_ChangeFazioni activity, Fazione fazione) {
        this.activity = activity;
        this.fazione = fazione;
    }

    @Override
    public void onClick(View v) {
        activity.showRegnanteDialog(0, fazione);
    }
}
