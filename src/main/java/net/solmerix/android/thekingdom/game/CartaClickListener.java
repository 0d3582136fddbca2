/*
 * Opens GameFragment's card dialog for the card captured at construction, passing the clicked view
 * along with 0 and true.
 */
package net.solmerix.android.thekingdom.game;

import net.solmerix.android.thekingdom.models.Carta;

/**
 * OnClickListener for a card in the hand.
 */
class CartaClickListener implements android.view.View.OnClickListener {

    final GameFragment owner;
    final Carta carta;

    CartaClickListener(GameFragment owner, Carta carta) {
        this.owner = owner;
        this.carta = carta;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.showCardDialog(carta, 0, view, true);
    }
}
