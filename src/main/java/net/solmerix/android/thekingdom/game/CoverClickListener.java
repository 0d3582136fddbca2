/*
 * Click handler that stores the game fragment and does nothing when clicked.
 */
package net.solmerix.android.thekingdom.game;

import android.view.View;

class CoverClickListener
    implements android.view.View.OnClickListener
{

    final GameFragment fragment;

    CoverClickListener(GameFragment gamefragment)
    {
        fragment = gamefragment;
    }

    @Override
    public void onClick(View view)
    {
    }
}
