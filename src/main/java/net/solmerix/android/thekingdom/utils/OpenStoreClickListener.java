/*
 * Shop button: on click, it dismisses the dialog, then starts Activity_Negozio from the activity
 * supplied at construction, so the shop opens in that activity's task.
 */
package net.solmerix.android.thekingdom.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import net.solmerix.android.thekingdom.act.Activity_Negozio;

final class OpenStoreClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    OpenStoreClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        Intent negozio = new Intent(activity, Activity_Negozio.class);
        activity.startActivity(negozio);
    }
}
