package net.solmerix.android.thekingdom.game;

import android.view.View;

class GameFragment$38
    implements android.view.View.OnClickListener
{

    final GameFragment fragment;

    GameFragment$38(GameFragment gamefragment)
    {
        fragment = gamefragment;
    }

    @Override
    public void onClick(View view)
    {
       // This only closes the card option views; nothing is played or posted.
       fragment.clearCardViews();
    }
}
