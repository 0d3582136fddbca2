package net.solmerix.android.thekingdom.act;

import android.content.DialogInterface;

class Activity_DettaglioAnelli$2$1 implements DialogInterface.OnClickListener {
    final Activity_DettaglioAnelli$2 sacrificeListener;

    Activity_DettaglioAnelli$2$1(final Activity_DettaglioAnelli$2 sacrificeListener) {
        this.sacrificeListener = sacrificeListener;
    }

    @Override public void onClick(final DialogInterface dialog, final int id) {
        dialog.dismiss();
    }
}
