package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;

class GameFragment$13
    implements android.content.DialogInterface.OnClickListener
{

    final GameFragment fragment;

    GameFragment$13(GameFragment gamefragment)
    {
        fragment = gamefragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // All handling is delegated to endGameDialog, which receives the clicked dialog.
        fragment.endGameDialog(dialoginterface);
    }
}
