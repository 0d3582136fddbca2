package net.solmerix.android.thekingdom.game;

import android.view.View;

class GameFragment$30
    implements android.view.View.OnClickListener
{

    final GameFragment fragment;

    GameFragment$30(GameFragment gamefragment)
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
