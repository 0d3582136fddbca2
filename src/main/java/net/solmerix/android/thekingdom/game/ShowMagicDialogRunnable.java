/*
 * Runs from a dialog and draws a random card from the player's deck into the hand. It then hides
 * and untags the card views, replays every hand card through playAllCards and closes the dialog.
 */
package net.solmerix.android.thekingdom.game;

import android.support.v7.app.AlertDialog;

import java.util.Random;

import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class ShowMagicDialogRunnable
    implements java.lang.Runnable {

    final GameFragment fragment;
    final AlertDialog dialog;

    ShowMagicDialogRunnable(GameFragment gamefragment, AlertDialog dialog1)
    {
        fragment = gamefragment;
        dialog = dialog1;
    }

    @Override
    public void run()
    {
        try {
            Random random = new Random();
            // An empty deck makes nextInt throw IllegalArgumentException. The exception is logged
            // below and the dialog is left open.
            Carta carta = OpzioniGame.mazzo.get(random.nextInt(OpzioniGame.mazzo.size()));
            OpzioniGame.listacarte.add(carta);
            // remove(Object) removes the first element equal to the drawn card.
            OpzioniGame.mazzo.remove(carta);
            fragment.hideCardViews();
            fragment.clearCardTags();
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", (new StringBuilder()).append("MOMENTO AVVERSARIO ").append(fragment.avvioInProgress).toString());
            if(GameFactory.flagK) {
                // If playAllCards throws, the reset below is skipped and avvioInProgress stays
                // true.
                fragment.avvioInProgress = true;
            }
            fragment.playAllCards();
            if(GameFactory.flagK) {
                fragment.avvioInProgress = false;
            }
            dialog.dismiss();
        }
        catch(Exception exception) {
            KingdomUtils.logException("THEKINGDOM-GAMEFRAGMENT", exception);
        }
    }
}
