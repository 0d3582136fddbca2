/*
 * Progress callback that writes each animation step number as the progress bar title; start and
 * end events are ignored.
 */
package net.solmerix.android.thekingdom.game;

import net.solmerix.android.thekingdom.utils.AnimationCallback;

class TitleProgressListener implements AnimationCallback {
    final GameFragment fragment;

    TitleProgressListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
    }

    @Override
    public void onAnimationStep(int animationStep) {
        this.fragment.progressBar.setTitle(animationStep + "");
    }
}
