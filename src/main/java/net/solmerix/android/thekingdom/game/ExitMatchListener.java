/*
 * Dialog button handler that abandons the current match and returns to the home screen.
 */
package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;

import net.solmerix.android.thekingdom.MainActivity;

class ExitMatchListener
    implements android.content.DialogInterface.OnClickListener
{

    final GameFragment fragment;

    ExitMatchListener(GameFragment gamefragment)
    {
        fragment = gamefragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // It resets the game, marks the match over and closes the dialog. It then stops the
        // periodic check, the progress animation and the pending timer callback, and only then
        // clears game data and navigates home. progressBar and timerHandler are null-checked
        // because either may be absent.
        fragment.resetGame();
        fragment.matchOver = true;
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
        fragment.clearGameData();
        MainActivity.showHomeFragment(false);
    }
}
