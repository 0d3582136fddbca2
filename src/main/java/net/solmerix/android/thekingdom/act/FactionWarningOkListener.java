/*
 * OK handler for the faction warning that FactionSelectClickListener builds. Its onClick body is
 * empty, so pressing OK changes no state.
 */
package net.solmerix.android.thekingdom.act;

import android.content.DialogInterface;

class FactionWarningOkListener implements DialogInterface.OnClickListener {
    final FactionSelectClickListener owner;

    FactionWarningOkListener(FactionSelectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
