/*
 * Runnable that, when it runs, asks the game fragment to resolve the placement of a card, passing
 * whether the card came from the player.
 */
package net.solmerix.android.thekingdom.game;

import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class DelayedEndRunnable
    implements java.lang.Runnable
{

    final GameFragment fragment;
    final boolean fromPlayer;
    final Carta card;

    DelayedEndRunnable(GameFragment gamefragment, boolean flag, Carta carta)
    {
        fragment = gamefragment;
        fromPlayer = flag;
        card = carta;
    }

    @Override
    public void run()
    {
        // Any exception from resolveCardPlacement is caught and logged here, so it does not escape
        // run on the thread that executes it.
        try {
            fragment.resolveCardPlacement(fromPlayer, card);
        }
        catch(Exception exception)
        {
            KingdomUtils.logException("THEKINGDOM-GAMEFRAGMENT", exception);
        }
    }
}
