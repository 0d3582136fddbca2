/*
 * Click handler that only shows a short toast from the string non_possibile_modificare_nick; it
 * opens no dialog and changes no setting.
 */
package net.solmerix.android.thekingdom.act;

import android.view.View;
import android.widget.Toast;

import net.solmerix.android.thekingdom.R;

class NicknameLockedClickListener implements View.OnClickListener {
    final Activity_Option activity;

    NicknameLockedClickListener(Activity_Option activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.non_possibile_modificare_nick), Toast.LENGTH_SHORT).show();
    }
}
