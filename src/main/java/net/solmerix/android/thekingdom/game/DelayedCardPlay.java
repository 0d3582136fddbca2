/*
 * Turns GameFragment actions back on and then applies the stored card's effect at the stored
 * position. Any exception from either step is reported to ErrorLogger and not rethrown.
 */
package net.solmerix.android.thekingdom.game;

import net.solmerix.android.thekingdom.models.Carta;

class DelayedCardPlay implements Runnable {
    final GameFragment owner;
    final Carta carta;
    final int position;

    DelayedCardPlay(GameFragment owner, Carta carta, int position) {
        this.owner = owner;
        this.carta = carta;
        this.position = position;
    }

    public void run() {
        try {
            owner.actionsDisabled = false;
            owner.applyCardEffect(this.carta, this.position);
        } catch (Exception e) {
            net.solmerix.android.logging.ErrorLogger.report(e);
        }
    }
}
