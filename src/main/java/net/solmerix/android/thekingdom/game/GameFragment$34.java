package net.solmerix.android.thekingdom.game;

import net.solmerix.android.logging.ErrorLogger;

class GameFragment$34
    implements java.lang.Runnable
{

    final GameFragment fragment;

    GameFragment$34(GameFragment gamefragment)
    {
        fragment = gamefragment;
    }

    @Override
    public void run()
    {
        try
        {
            // This posts the waiting-for-cards state. Any exception is reported and not rethrown.
            fragment.postWaitingForCards();
        }
        catch(Exception exception)
        {
            ErrorLogger.report(exception);
        }
    }
}
