/*
 * Click listener whose onClick does nothing; it can be built for either a GameFragment or a
 * LivelliFragment and keeps that fragment in a Fragment-typed field.
 */
package net.solmerix.android.thekingdom.game;

import android.support.v4.app.Fragment;
import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final Fragment fragment;

    NoOpClickListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    NoOpClickListener(LivelliFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
