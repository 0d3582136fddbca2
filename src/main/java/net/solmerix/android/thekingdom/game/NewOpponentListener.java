/*
 * Dialog button handler that ends the current match and opens the opponent-selection screen via
 * showFragment4.
 */
package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;

import net.solmerix.android.thekingdom.MainActivity;

class NewOpponentListener
    implements android.content.DialogInterface.OnClickListener
{

    final GameFragment fragment;

    NewOpponentListener(GameFragment gamefragment)
    {
        fragment = gamefragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // It resets the game, closes the dialog, and stops the periodic check, the progress
        // animation and the pending timer callback. Only after that does it flag the match over
        // and clear game data, so the timer has already stopped when data is cleared.
        fragment.resetGame();
        dialoginterface.dismiss();
        fragment.cancelPeriodicCheck();
        fragment.timerResetting = true;
        if(fragment.progressBar != null)
            fragment.progressBar.cancelAnimation();
        try {
            if(fragment.timerHandler != null)
                fragment.timerHandler.removeCallbacks(fragment.timerRunnable);
            }
        catch(Exception exception) { }
        fragment.matchOver = true;
        fragment.clearGameData();
        MainActivity.showFragment4(false);
    }
}
