package net.solmerix.android.thekingdom.act;

import android.content.DialogInterface;

class Activity_DettaglioAnelli$3$1 implements DialogInterface.OnClickListener {
    final Activity_DettaglioAnelli$3 selectListener;

    Activity_DettaglioAnelli$3$1(final Activity_DettaglioAnelli$3 selectListener) {
        this.selectListener = selectListener;
    }

    @Override public void onClick(final DialogInterface dialog, final int id) {
        dialog.dismiss();
    }
}
