/*
 * WebViewClient for Activity_Info_Web that drives the activity's setWebVisible flag: false when a
 * page starts loading and true when it finishes. Each callback first passes the event to super and
 * logs the URL. Only setWebVisible is called on the activity.
 */
package net.solmerix.android.thekingdom.act;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Shows the progress bar of Activity_Info_Web while a page loads and the page once it has loaded.
 */
public class InfoWebViewClient extends WebViewClient {

    private final Activity_Info_Web activity;

    public InfoWebViewClient(Activity_Info_Web activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        KingdomUtils.logDebug("THEKINGDOM-INFO-web", "onPageStarted " + url);
        activity.setWebVisible(false);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        KingdomUtils.logDebug("THEKINGDOM-INFO-web", "onPageFinished " + url);
        activity.setWebVisible(true);
    }
}
