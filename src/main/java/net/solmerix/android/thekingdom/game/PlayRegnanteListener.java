package net.solmerix.android.thekingdom.game;

import android.view.View;

class PlayRegnanteListener
    implements android.view.View.OnClickListener
{

    final GameFragment fragment;

    PlayRegnanteListener(GameFragment gamefragment)
    {
        fragment = gamefragment;
    }

    @Override
    public void onClick(View view)
    {
        // The effect is applied before the card views are cleared.
        fragment.applyCardEffect();
        fragment.clearCardViews();
    }
}
