/*
 * Progress callback for the timer. Each step shows its number as the progress bar title, a short
 * sound plays just below the threshold, and when the animation ends the fragment plays a random
 * card.
 */
package net.solmerix.android.thekingdom.game;

import net.solmerix.android.thekingdom.deck.MusicPlayer;
import net.solmerix.android.thekingdom.utils.AnimationCallback;

class TitleThresholdProgressListener implements AnimationCallback {
    final GameFragment fragment;
    final int threshold;

    TitleThresholdProgressListener(GameFragment fragment, int threshold) {
        this.fragment = fragment;
        this.threshold = threshold;
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
        this.fragment.playRandomCard();
    }

    @Override
    public void onAnimationStep(int animationStep) {
        this.fragment.progressBar.setTitle(animationStep + "");
        // Sound during the last four steps before the threshold
        if (animationStep >= this.threshold - 4 && animationStep < this.threshold) {
            MusicPlayer.playForSecSound(this.fragment.activity.getApplicationContext());
        }
    }
}
