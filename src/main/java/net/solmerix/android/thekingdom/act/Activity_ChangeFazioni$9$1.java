package net.solmerix.android.thekingdom.act;

import android.content.DialogInterface;

class Activity_ChangeFazioni$9$1 implements DialogInterface.OnClickListener {
    final Activity_ChangeFazioni$9 owner;

    Activity_ChangeFazioni$9$1(Activity_ChangeFazioni$9 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
