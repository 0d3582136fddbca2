/*
 * Dialog button handler for the end of a match that navigates home and then stops the match's
 * timers.
 */
package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;

import net.solmerix.android.thekingdom.MainActivity;

class MatchEndHomeListener
    implements android.content.DialogInterface.OnClickListener
{

    final GameFragment fragment;

    MatchEndHomeListener(GameFragment gamefragment)
    {
        fragment = gamefragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // All steps share one try, so if navigation throws, the periodic check, flags, animation
        // and timer callback are left untouched and the exception is ignored.
        try
        {
            MainActivity.showHomeFragment(false);
            fragment.cancelPeriodicCheck();
            fragment.matchOver = true;
            fragment.timerResetting = true;
            if(fragment.progressBar != null)
                fragment.progressBar.cancelAnimation();
            if(fragment.timerHandler != null)
                fragment.timerHandler.removeCallbacks(fragment.timerRunnable);
        }
        catch(Exception exception) { }
    }
}
