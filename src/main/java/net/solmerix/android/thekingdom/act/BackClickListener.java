/*
 * Click handler that finishes whichever activity Activity_Option.currentActivity holds at the
 * moment of the click.
 */
package net.solmerix.android.thekingdom.act;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final Activity_Option activity;

    BackClickListener(Activity_Option activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Activity_Option.currentActivity.finish();
    }
}
