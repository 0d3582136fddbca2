/*
 * Runs from a dialog and moves a random card from the CPU level's deck into the CPU hand. It
 * refreshes the board, closes the dialog and asks for the opponent's move unless awaitingFirstPlay
 * is set.
 */
package net.solmerix.android.thekingdom.game;

import android.support.v7.app.AlertDialog;

import java.util.Random;

import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class ShowNinjaDialogRunnable
    implements java.lang.Runnable
{

    final GameFragment fragment;
    final AlertDialog dialog;

    ShowNinjaDialogRunnable(GameFragment gamefragment, AlertDialog dialog1)
    {
        fragment = gamefragment;
        dialog = dialog1;
    }

    @Override
    public void run()
    {
        try
        {
            Random random = new Random();
            // An empty CPU deck makes nextInt throw, so the card is not moved, the dialog stays
            // open and the exception is logged.
            Carta carta = fragment.level.cpuLivello.mazzo.listamazzo.get(random.nextInt(fragment.level.cpuLivello.mazzo.listamazzo.size()));
            fragment.cpuHandCards.add(carta);
            fragment.level.cpuLivello.mazzo.listamazzo.remove(carta);
            fragment.aggiornaTabellone();
            dialog.dismiss();
            // The dialog is closed before the opponent's move is requested.
            if(!fragment.awaitingFirstPlay) {
                fragment.requestOpponentMove();
            }
        }
        catch(Exception exception)
        {
            KingdomUtils.logException("THEKINGDOM-GAMEFRAGMENT", exception);
        }
    }
}
