package net.solmerix.android.thekingdom.act;

import android.view.View;

class Activity_DettaglioAnelli$1 implements View.OnClickListener {
    final Activity_DettaglioAnelli parentActivity;

    Activity_DettaglioAnelli$1(final Activity_DettaglioAnelli parentActivity) {
        this.parentActivity = parentActivity;
    }

    @Override public void onClick(final View v) {
        this.parentActivity.activity.finish();
    }
}
