/*
 * Task that makes the fragment play a random card through playRandomCard when run.
 */
package net.solmerix.android.thekingdom.game;

class ResumeRunnable implements Runnable {
    final GameFragment fragment;

    ResumeRunnable(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.playRandomCard();
    }
}
