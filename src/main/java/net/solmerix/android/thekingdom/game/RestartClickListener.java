/*
 * Dialog button handler that leaves the wizard by calling exitWizard on the game fragment,
 * whichever button was pressed.
 */
package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;

class RestartClickListener implements DialogInterface.OnClickListener {

    final GameFragment gameFragment;

    RestartClickListener(final GameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        gameFragment.exitWizard();
    }
}
