/*
 * Click handler holding the screen it closes; it raises the shared tutorial flag first, so the
 * flag is already set when that screen finishes.
 */
package net.solmerix.android.thekingdom.act;

import android.view.View;

import net.solmerix.android.thekingdom.models.OpzioniGlobali;

/**
 * replay-tutorial button: raises OpzioniGlobali.wizard, then closes this screen.
 */
class ReplayTutorialClickListener implements View.OnClickListener {
    final Activity_Option activity;

    ReplayTutorialClickListener(Activity_Option activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OpzioniGlobali.wizard = true;
        activity.finish();
    }
}
