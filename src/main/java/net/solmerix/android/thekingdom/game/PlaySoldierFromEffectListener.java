/*
 * Click handler that plays a card onto the board as a soldier. It records the card, takes it from
 * the hand, adds a soldier card, hides the view, refreshes the board and asks for the opponent's
 * move. When flagK is set, it also posts the play with tag "0".
 */
package net.solmerix.android.thekingdom.game;

import android.view.View;

import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaSoldato;
import net.solmerix.android.thekingdom.models.OpzioniGame;

class PlaySoldierFromEffectListener
    implements android.view.View.OnClickListener {

    final GameFragment fragment;
    final Carta card;
    final int cardType;
    final View cardView;

    PlaySoldierFromEffectListener(GameFragment gamefragment, Carta carta, int i, View view)
    {
        fragment = gamefragment;
        card = carta;
        cardType = i;
        cardView = view;
    }

    @Override
    public void onClick(View view)
    {
        fragment.clearCardViews();
        GameFragment.levelVictory.cartagiocata.add(card);
        OpzioniGame.listacarte.remove(card);
        // Cards of another type are played as soldiers with the same values.
        if(cardType != 1) {
            // The copy carries only valore, tipomazzo and effettospeciale. Its other fields keep
            // CartaSoldato's defaults, while the original card is the one recorded and posted.
            CartaSoldato cartasoldato1 = new CartaSoldato();
            cartasoldato1.valore = card.valore;
            cartasoldato1.tipomazzo = card.tipomazzo;
            cartasoldato1.effettospeciale = card.effettospeciale;
            fragment.addSoldierCard(cartasoldato1);
        } else {
            // cardType 1 must only come with a CartaSoldato, or this cast throws
            // ClassCastException.
            fragment.addSoldierCard((CartaSoldato)card);
        }
        cardView.setVisibility(8);
        // The board is refreshed before the opponent is asked to move.
        fragment.aggiornaTabellone();
        fragment.requestOpponentMove();
        if(GameFactory.flagK) {
            fragment.max = 10;
            fragment.postCardPlayed(card, "0");
        }
    }
}
