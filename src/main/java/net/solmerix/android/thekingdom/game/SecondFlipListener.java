/*
 * Listener attached to a card-flip Animator and kept with the CardRevealListener passed in. Start,
 * cancel and repeat do nothing.
 */
package net.solmerix.android.thekingdom.game;

import android.animation.Animator;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Animator listener: registra soltanto la fine dell'animazione.
 */
class SecondFlipListener implements Animator.AnimatorListener {
    final CardRevealListener listener;

    SecondFlipListener(CardRevealListener listener) { this.listener = listener; }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled animation still logs here, since Animator calls onAnimationEnd after
        // onAnimationCancel.
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI FINITO");
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
