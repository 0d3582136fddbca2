/*
 * Click handler for a card played from the hand. It records the card and removes it from the hand,
 * then passes it to the fragment's playCard with its type and view. When flagK is set, it also
 * posts the play.
 */
package net.solmerix.android.thekingdom.game;

import android.view.View;

import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaSpeciale;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class PlayCardListener
    implements android.view.View.OnClickListener {
    final GameFragment fragment;
    final Carta card;
    final int cardType;
    final View cardView;

    PlayCardListener(GameFragment gamefragment, Carta carta, int i, View view)
    {
        fragment = gamefragment;
        card = carta;
        cardType = i;
        cardView = view;
    }

    @Override
    public void onClick(View view)
    {
        // While abilityCancelled is set, a click does nothing but clear the card views and reset
        // the flag, so the one click after a cancelled ability plays no card.
        if(!fragment.abilityCancelled) {
            fragment.clearCardViews();
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI CLICK SU CARTA");
            // Special cards of type 0 are not taken from the hand here.
            if(!card.getClass().getName().equals(CartaSpeciale.class.getName()) || card.tipodicarta != 0) {
                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI TOLGO DA MAZZO CARTA");
                GameFragment.levelVictory.cartagiocata.add(card);
                OpzioniGame.listacarte.remove(card);
            }
            // playCard runs for every card, including the special type-0 cards that were left in
            // the hand.
            fragment.playCard(cardType, card, cardView);
            // Nothing is posted for exact special type-0 cards or for cards whose effettospeciale
            // is 2.
            if(GameFactory.flagK
                    && (!card.getClass().getName().equals(CartaSpeciale.class.getName()) || card.tipodicarta != 0)
                    && card.effettospeciale != 2) {
                fragment.max = 10;
                fragment.postCardPlayed(card, null);
            }
        } else {
            fragment.clearCardViews();
            fragment.abilityCancelled = false;
        }
    }
}
