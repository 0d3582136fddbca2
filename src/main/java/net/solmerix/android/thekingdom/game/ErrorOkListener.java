package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * "Ok" on the invalid-session dialog.
 */
class ErrorOkListener implements DialogInterface.OnClickListener {
    final MatchErrorListener outer;

    ErrorOkListener(MatchErrorListener matchErrorListener) {
        this.outer = matchErrorListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Restarts the app.
        KingdomUtils.restartApp(outer.outer.activity, true);
    }
}
