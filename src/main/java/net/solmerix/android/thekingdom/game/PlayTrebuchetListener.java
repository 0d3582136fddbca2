/*
 * Click handler for a card played as a doubling card of kind 2. It records the card, removes it
 * from the hand, hides its view and asks for the opponent's move. When flagK is set, it posts the
 * play with tag "2", which matches the kind.
 */
package net.solmerix.android.thekingdom.game;

import android.view.View;

import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.OpzioniGame;

class PlayTrebuchetListener
    implements android.view.View.OnClickListener
{

    final GameFragment fragment;
    final Carta card;
    final View cardView;

    PlayTrebuchetListener(GameFragment gamefragment, Carta carta, View view)
    {
        fragment = gamefragment;
        card = carta;
        cardView = view;
    }

    @Override
    public void onClick(View view)
    {
        fragment.clearCardViews();
        GameFragment.levelVictory.cartagiocata.add(card);
        OpzioniGame.listacarte.remove(card);
        fragment.addDoublingCard(2);
        cardView.setVisibility(8);
        fragment.requestOpponentMove();
        if(GameFactory.flagK) {
            fragment.max = 10;
            fragment.postCardPlayed(card, "2");
        }
    }
}
