/*
 * Visibility listener that reapplies KingdomUtils.getSystemUiFlags to its view on every change, so
 * system bars shown by the user are hidden again.
 */
package net.solmerix.android.thekingdom.utils;

import android.view.View;

final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    final View view;

    SystemUiListener(View view) {
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        view.setSystemUiVisibility(KingdomUtils.getSystemUiFlags());
    }
}
