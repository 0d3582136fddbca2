/*
 * Click handler that closes the ring details screen by calling finish on the activity field of its
 * Activity_DettaglioAnelli parent.
 */
package net.solmerix.android.thekingdom.act;

import android.view.View;

class RingDetailsCloseClickListener implements View.OnClickListener {
    final Activity_DettaglioAnelli parentActivity;

    RingDetailsCloseClickListener(final Activity_DettaglioAnelli parentActivity) {
        this.parentActivity = parentActivity;
    }

    @Override public void onClick(final View v) {
        this.parentActivity.activity.finish();
    }
}
