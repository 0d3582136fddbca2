/*
 * Runnable that calls the fragment's postNewRound. Any exception is reported through ErrorLogger
 * instead of propagating to whatever runs it.
 */
package net.solmerix.android.thekingdom.game;

import net.solmerix.android.logging.ErrorLogger;

class WaitRoundRunnable
    implements Runnable
{

    final GameFragment fragment;

    WaitRoundRunnable(GameFragment gamefragment)
    {
        fragment = gamefragment;
    }

    @Override
    public void run()
    {
        try {
            fragment.postNewRound();
        } catch(Exception e) {
            ErrorLogger.report(e);
        }
    }
}
