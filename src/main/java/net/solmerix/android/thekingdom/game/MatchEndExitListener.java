/*
 * Dialog button handler for the end of a match that closes the dialog and returns home.
 */
package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;

import net.solmerix.android.thekingdom.MainActivity;

class MatchEndExitListener
    implements android.content.DialogInterface.OnClickListener
{

    final GameFragment fragment;

    MatchEndExitListener(GameFragment gamefragment)
    {
        fragment = gamefragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // It closes the dialog, stops the periodic check, flags the match over and the timer as
        // resetting, and stops the progress animation and the pending timer callback. Unlike the
        // exit flow, it does not reset or clear game data.
        dialoginterface.dismiss();
        fragment.cancelPeriodicCheck();
        fragment.matchOver = true;
        fragment.timerResetting = true;
        if(fragment.progressBar != null)
            fragment.progressBar.cancelAnimation();
        try {
            if(fragment.timerHandler != null)
                fragment.timerHandler.removeCallbacks(fragment.timerRunnable);
        }
        catch(Exception exception) { }
        MainActivity.showHomeFragment(false);
    }
}
