/*
 * Developer reset handler that wipes the app's saved state, restores developer mode and then sends
 * the task to the background, so the app starts from scratch after it is killed.
 */
package net.solmerix.android.thekingdom.act;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import android.view.View;
import android.widget.Toast;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.AppPreferences;

/**
 * developer reset: MaterialShowcaseView.resetAll runs first, then every preference from AppPreferences is cleared with
 * commit, synchronously.
 */
class DeveloperResetClickListener implements View.OnClickListener {
    final Activity_Option activity;

    DeveloperResetClickListener(Activity_Option activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        MaterialShowcaseView.resetAll(Activity_Option.currentActivity);
        AppPreferences.getInstance(Activity_Option.currentActivity).getPreferences().edit().clear().commit();
        // The flag is set and saved only after the clear above, so the clear cannot wipe this
        // save. Keep this order.
        OpzioniGlobali.developer_on = true;
        SharedSettings.saveDeveloperOn(Activity_Option.currentActivity);
        // The long toast tells the user that the app goes to the home screen and must then be
        // killed by hand.
        Toast.makeText(Activity_Option.currentActivity, "VADO IN HOME, TU KILLA L'APP e POI SARAI COME NUOVO", Toast.LENGTH_LONG).show();
        // moveTaskToBack(true) moves the whole task behind MainActivity.activity to the
        // background, not just the options screen.
        MainActivity.activity.moveTaskToBack(true);

    }
}
