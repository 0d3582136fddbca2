package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;

import net.solmerix.android.thekingdom.MainActivity;

/**
 * "Esci" on the invalid-session dialog.
 */
class ErrorExitListener implements DialogInterface.OnClickListener {
    final MatchErrorListener outer;

    ErrorExitListener(MatchErrorListener matchErrorListener) {
        this.outer = matchErrorListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Marks the fragment destroyed so queued polls do nothing after leaving.
        outer.outer.destroyed = true;
        MainActivity.showHomeFragment(false);
    }
}
