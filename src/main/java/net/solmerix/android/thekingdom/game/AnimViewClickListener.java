/*
 * Click handler that keeps a reference to the game fragment and takes no action when clicked.
 */
package net.solmerix.android.thekingdom.game;

import android.view.View;

class AnimViewClickListener
    implements android.view.View.OnClickListener
{

    final GameFragment fragment;

    AnimViewClickListener(GameFragment gamefragment)
    {
        fragment = gamefragment;
    }

    @Override
    public void onClick(View view)
    {
    }
}
