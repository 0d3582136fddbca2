/*
 * Packages one send on the held game fragment as a Runnable, so the same fragment is used on every
 * run of the task.
 */
package net.solmerix.android.thekingdom.game;

import net.solmerix.android.logging.ErrorLogger;

class PeriodicCheckTask
    implements java.lang.Runnable
{

    final GameFragment fragment;

    PeriodicCheckTask(GameFragment gamefragment)
    {
        fragment = gamefragment;
    }

    @Override
    public void run()
    {
        try
        {
            // This sends move 1. Any exception is reported and not rethrown.
            fragment.sendMove(1);
        }
        catch(Exception exception)
        {
            // Catching here keeps a failed send from reaching the thread that runs this task.
            ErrorLogger.report(exception);
        }
    }
}
