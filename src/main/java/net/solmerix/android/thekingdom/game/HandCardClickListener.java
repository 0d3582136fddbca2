/*
 * Click handler for a hand card that reads the card from the clicked view and opens its options.
 */
package net.solmerix.android.thekingdom.game;

import android.view.View;

import net.solmerix.android.thekingdom.models.Carta;

class HandCardClickListener
    implements android.view.View.OnClickListener
{

    final GameFragment fragment;
    final int position;

    HandCardClickListener(GameFragment gamefragment, int i)
    {
        fragment = gamefragment;
        position = i;
    }

    @Override
    public void onClick(View view)
    {
        // The view's tag must hold a Carta, or the cast throws. The position passed on is the one
        // fixed at construction, not read from the view.
        Carta carta = (Carta)view.getTag();
        fragment.showCardOptions(carta, position, view);
    }
}
