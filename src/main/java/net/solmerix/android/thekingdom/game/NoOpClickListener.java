package net.solmerix.android.thekingdom.game;

import android.view.View;

/**
 * Empty click handler: a view given it takes clicks without changing any state.
 */
class NoOpClickListener implements View.OnClickListener {
    final GameFragment fragment;

    NoOpClickListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
