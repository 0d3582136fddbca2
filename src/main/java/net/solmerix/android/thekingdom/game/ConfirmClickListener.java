/*
 * Closes the level intro dialog and then starts the chosen level through
 * LivelliFragment.selectLevel.
 */
package net.solmerix.android.thekingdom.game;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final LevelClickListener parent;

    ConfirmClickListener(LevelClickListener parent) {
        this.parent = parent;
    }

    public void onClick(View view) {
        parent.fragment.dialog.dismiss();
        parent.fragment.selectLevel(parent.level);
    }
}
