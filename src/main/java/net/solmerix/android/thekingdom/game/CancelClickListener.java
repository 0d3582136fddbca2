/*
 * Dismisses the level intro dialog that LevelClickListener stored on the fragment, without
 * starting the level.
 */
package net.solmerix.android.thekingdom.game;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final LevelClickListener parent;

    CancelClickListener(LevelClickListener parent) {
        this.parent = parent;
    }

    public void onClick(View view) {
        parent.fragment.dialog.dismiss();
    }
}
