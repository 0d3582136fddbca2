/*
 * Click handler that tells the game fragment to clear its card views, dismissing the card choice
 * shown.
 */
package net.solmerix.android.thekingdom.game;

import android.view.View;

class CancelCardListener
    implements android.view.View.OnClickListener
{

    final GameFragment fragment;

    CancelCardListener(GameFragment gamefragment)
    {
        fragment = gamefragment;
    }

    @Override
    public void onClick(View view)
    {
       fragment.clearCardViews();
    }
}
