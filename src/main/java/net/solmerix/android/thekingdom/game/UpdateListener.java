package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * "Aggiorna" on the old-version dialog.
 */
class UpdateListener implements DialogInterface.OnClickListener {
    final MatchErrorListener outer;

    UpdateListener(MatchErrorListener matchErrorListener) {
        this.outer = matchErrorListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens the app's store page.
        KingdomUtils.openAppStorePage(outer.outer.activity);
    }
}
