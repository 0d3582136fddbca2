/*
 * Runnable that calls the fragment's postWaitingForCards. Any exception is reported through
 * ErrorLogger instead of propagating to whatever runs the task.
 */
package net.solmerix.android.thekingdom.game;

import net.solmerix.android.logging.ErrorLogger;

class WaitingCheckTask
    implements java.lang.Runnable
{

    final GameFragment fragment;

    WaitingCheckTask(GameFragment gamefragment)
    {
        fragment = gamefragment;
    }

    @Override
    public void run()
    {
        try
        {
            fragment.postWaitingForCards();
        }
        catch(Exception exception)
        {
            ErrorLogger.report(exception);
        }
    }
}
