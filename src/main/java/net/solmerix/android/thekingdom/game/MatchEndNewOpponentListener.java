/*
 * Dialog button handler that hands the clicked dialog to the fragment's endGameDialog, which
 * decides what happens next.
 */
package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;

class MatchEndNewOpponentListener
    implements android.content.DialogInterface.OnClickListener
{

    final GameFragment fragment;

    MatchEndNewOpponentListener(GameFragment gamefragment)
    {
        fragment = gamefragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        fragment.endGameDialog(dialoginterface);
    }
}
