package net.solmerix.android.thekingdom.act;

import android.view.View;

/**
 * header back button closes the latest settings instance.
 */
class Activity_Option$19 implements View.OnClickListener {
    final Activity_Option activity;

    Activity_Option$19(Activity_Option activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Activity_Option.currentActivity.finish();
    }
}
