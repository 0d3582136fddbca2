package net.solmerix.android.thekingdom.act;

import android.content.DialogInterface;

class Activity_ChangeFazioni$4$2 implements DialogInterface.OnClickListener {
    final Activity_ChangeFazioni$4 owner;

    Activity_ChangeFazioni$4$2(Activity_ChangeFazioni$4 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
