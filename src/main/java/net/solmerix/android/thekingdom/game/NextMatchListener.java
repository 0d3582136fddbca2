/*
 * Dialog button handler that stops the finished match's timers and moves on to the screen shown by
 * showFragment2.
 */
package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;

import net.solmerix.android.thekingdom.MainActivity;

class NextMatchListener
    implements android.content.DialogInterface.OnClickListener
{

    final GameFragment fragment;

    NextMatchListener(GameFragment gamefragment)
    {
        fragment = gamefragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        try
        {
            // The inner try keeps a failure while removing the timer callback from skipping
            // cancelPeriodicCheck and the navigation. The outer try silently swallows any other
            // failure.
            fragment.timerResetting = true;
            fragment.matchOver = true;
            if(fragment.progressBar != null)
                fragment.progressBar.cancelAnimation();
            try {
                if(fragment.timerHandler != null)
                    fragment.timerHandler.removeCallbacks(fragment.timerRunnable);
            }
            catch(Exception exception4) { }
            fragment.cancelPeriodicCheck();
            MainActivity.showFragment2(false);
        }
        catch(Exception exception) { }
    }
}
