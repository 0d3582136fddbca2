/*
 * Dialog button handler that restarts the match. It resets the game, starts a round in the stored
 * slot, empties the pending, deck, hand, discard and opponent's used-card lists, then starts the
 * game and closes the dialog.
 */
package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;

import net.solmerix.android.thekingdom.models.OpzioniGame;

class ReplayMatchListener
    implements android.content.DialogInterface.OnClickListener
{

    final GameFragment fragment;
    final int slot;

    ReplayMatchListener(GameFragment gamefragment, int i)
    {
        fragment = gamefragment;
        slot = i;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        fragment.resetGame();
        fragment.startRound(true, slot);
        // An exception from any clear, such as a null list, stops the clearing at that list, but
        // startGame still runs.
        try
        {
            OpzioniGame.momento_avv_cartedaaggiungerealmazzo.clear();
            fragment.deckCards.clear();
            OpzioniGame.listacarte.clear();
            OpzioniGame.listacartescarti.clear();
            fragment.carteUsateAvv.clear();
        }
        catch(Exception exception) { }
        fragment.startGame();
        dialoginterface.dismiss();
    }
}
