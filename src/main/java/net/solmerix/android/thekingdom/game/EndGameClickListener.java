/*
 * Click handler that only calls clearCardViews, the same action the back key takes while a card is
 * inspected.
 */
package net.solmerix.android.thekingdom.game;

import android.view.View;

class EndGameClickListener implements View.OnClickListener {
    final GameFragment fragment;

    EndGameClickListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.clearCardViews();
    }
}
