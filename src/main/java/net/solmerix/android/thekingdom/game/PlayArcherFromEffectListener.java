/*
 * Click handler that plays a card from the hand as an archer, usually as the result of a card
 * effect.
 */
package net.solmerix.android.thekingdom.game;

import android.view.View;

import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaArciere;
import net.solmerix.android.thekingdom.models.OpzioniGame;

/**
 * Holds the card, its type code and the hand view that displays it, all fixed when the listener is
 * built.
 */
class PlayArcherFromEffectListener
    implements android.view.View.OnClickListener
{

    final GameFragment fragment;
    final Carta card;
    final int cardType;
    final View cardView;

    PlayArcherFromEffectListener(GameFragment gamefragment, Carta carta, int i, View view)
    {
        fragment = gamefragment;
        card = carta;
        cardType = i;
        cardView = view;
    }

    @Override
    public void onClick(View view)
    {
        // The card is recorded in levelVictory.cartagiocata and removed from
        // OpzioniGame.listacarte before the board changes. These lists receive the original card,
        // never the converted copy.
        fragment.clearCardViews();
        GameFragment.levelVictory.cartagiocata.add(card);
        OpzioniGame.listacarte.remove(card);
        // Cards of another type are played as archers with the same values.
        if(cardType != 2)
        {
            CartaArciere cartaarciere = new CartaArciere();
            cartaarciere.valore = card.valore;
            cartaarciere.tipomazzo = card.tipomazzo;
            cartaarciere.effettospeciale = card.effettospeciale;
            fragment.addArcherCard(cartaarciere);
        } else
        {
            // Type 2 is passed through with a cast, so for that type the card must already be a
            // CartaArciere instance.
            fragment.addArcherCard((CartaArciere)card);
        }
        // 8 is View.GONE: the hand view is hidden and takes no layout space.
        cardView.setVisibility(8);
        fragment.aggiornaTabellone();
        // The board is refreshed before the opponent's move is requested, so that move starts from
        // the updated table.
        fragment.requestOpponentMove();
        // When flagK is set, max becomes 10 and the played card is sent with the argument "1".
        if(GameFactory.flagK)
        {
            fragment.max = 10;
            fragment.postCardPlayed(card, "1");
        }
    }
}
