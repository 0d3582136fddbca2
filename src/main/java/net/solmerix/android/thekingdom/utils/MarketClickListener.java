/*
 * Store-page button: on click, it passes the stored package name to KingdomUtils.openMarketLink
 * with the store details prefix, using the activity given at construction.
 */
package net.solmerix.android.thekingdom.utils;

import android.app.Activity;
import android.content.DialogInterface;

final class MarketClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final String pkg;

    MarketClickListener(Activity activity, String pkg) {
        this.activity = activity;
        this.pkg = pkg;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        KingdomUtils.openMarketLink(activity, "market://details?id=", pkg);
    }
}
