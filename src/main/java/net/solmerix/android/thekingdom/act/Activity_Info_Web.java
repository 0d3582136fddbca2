/*
 * Shows the web page named by R.string.events_url in a WebView, with a checkbox whose state is
 * recorded through SharedSettings.saveInfoWebDay when the exit button closes the screen. onCreate
 * clears OpzioniGlobali.mostraInfoWeb, sets up the WebView, gives it an InfoWebViewClient built
 * with this activity, and starts the load. setWebVisible switches between the WebView and a
 * progress bar. onPause stops the music and pauses the WebView and its timers, and onResume
 * resumes them. The static currentActivity is set in onCreate and cleared in onDestroy only while
 * it still refers to this instance.
 */
package net.solmerix.android.thekingdom.act;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import net.solmerix.android.logging.ErrorLogger;
import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.MusicPlayer;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class Activity_Info_Web extends android.support.v7.app.AppCompatActivity  {


    WebView webView;
    ProgressBar progressBar;

    /**
     * Shared across instances and read by the exit button handler, so it must already point to
     * this instance when that button is tapped.
     */
    static Activity currentActivity;
    private View decorView;




    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

        MainActivity.finishIfNoActivity(currentActivity);

        try {
            if (webView != null) {
                webView.onResume();
                // resumeTimers acts on every WebView in the process. It undoes the pauseTimers
                // call made in onPause.
                webView.resumeTimers();
            }
        } catch (Exception e) {
            ErrorLogger.report(e);
            KingdomUtils.logException("THEKINGDOM-INFO-web", e);
        }


    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        KingdomUtils.logDebug("THEKINGDOM-INFO-web", "onWindowFocusChanged con focus " + hasFocus);
        KingdomUtils.hideSystemUi(decorView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        KingdomUtils.logDebug("THEKINGDOM-INFO-web", "onCreate ");


        // Set up the user interaction to manually show or hide the system UI.
        decorView = this.getWindow().getDecorView();

        // Hide the status bar.
        KingdomUtils.setupImmersiveMode(this, decorView);

        super.onCreate(savedInstanceState);
        // Cleared as soon as the screen is created, so the flag is false from here on whether or
        // not the user ticks the checkbox.
        OpzioniGlobali.mostraInfoWeb = false;

         currentActivity = this;
         setContentView(R.layout.activity_info_web);

        ((CheckBox)currentActivity.findViewById(R.id.checkBoxInfoWeb)).setTypeface(AppController.getInstance().getTypeface("font_sharkformalfunnyness.ttf"));

        webView = (WebView) findViewById(R.id.webViewInfo);
        progressBar = (ProgressBar) findViewById(R.id.webViewInfoProgressBar);
        webView.setWebViewClient(new InfoWebViewClient(this));


        // If any setter throws, the exception is reported and logged, the settings after it are
        // skipped, and the URL below still loads.
        try {

            webView.getSettings().setJavaScriptEnabled(true);    // Enable JavaScript
            webView.getSettings().setBuiltInZoomControls(true);  // Enable Zoom
            webView.getSettings().setDisplayZoomControls(false); // Hide zoombuttons

            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            // Enable local storage
            webView.getSettings().setDomStorageEnabled(true);
            // setMixedContentMode exists only from Lollipop (API 21).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            // Every load goes to the network and never uses the cache.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            // Enable Database
            webView.getSettings().setDatabaseEnabled(true);
            // setDatabasePath only has an effect below API 19. From KitKat on, WebView chooses the
            // database location itself.
            if (Build.VERSION.SDK_INT < 19) {
                webView.getSettings().setDatabasePath(getFilesDir().getAbsolutePath());
            }
        } catch (Exception e) {
            ErrorLogger.report(e);
            KingdomUtils.logException("THEKINGDOM-INFO-web", e);
        }


        // Load the url
        webView.loadUrl(getString(R.string.events_url));

        findViewById(R.id.imageButtonExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checkbox is read only here. Leaving the screen with the back key does not
                // save the day.
                boolean last = ((CheckBox)currentActivity.findViewById(R.id.checkBoxInfoWeb)).isChecked();



                if (last){
                    SharedSettings.saveInfoWebDay(currentActivity);
                }

                Activity_Info_Web.this.finish();

            }
        });



    }

    @Override
    public void onPause() {



        //stoppo la musica
        KingdomUtils.logDebug("THEKINGDOM-INFO-web", "onPause");
        MusicPlayer.stopMusic(getApplicationContext(), false);

        super.onPause();

        try {
            if (webView != null) {
                webView.onPause();
                // pauseTimers pauses timers for every WebView in the process, so it must stay
                // paired with resumeTimers in onResume.
                webView.pauseTimers();
            }
        } catch (Exception e){
            ErrorLogger.report(e);
            KingdomUtils.logException("THEKINGDOM-INFO-web", e);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        if(Build.VERSION.SDK_INT < 5 && keyCode == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, keyevent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }




    @Override
    protected void onDestroy() {
        if (currentActivity == this)
            currentActivity = null;
        super.onDestroy();
    }

    /**
     * true shows the page and removes the progress bar from layout; false does the opposite. GONE
     * is used so the hidden view takes no space.
     */
    final void setWebVisible(boolean state){

        if (state){
            webView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

    }



}
