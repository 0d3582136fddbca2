/*
 * Lets the player build a custom hero card: a background chosen by faction, value and class sits
 * under a photo the player picks, which can be panned, zoomed and rotated. The result is
 * composited, uploaded and, if the server accepts it, added to a deck. onCreate reads the faction
 * and value extras, picks the matching layer files, wires the controls and loads the frame and the
 * default background on a worker thread. Every rotation decodes the photo again from imageUri, so
 * a photo must be picked first and its read permission must outlive the picker. Saving captures
 * the view and hands it to buyCard, which writes a 520x750 PNG and posts it through uploadCard.
 * The reply is read either as an error status or as a serialized card list.
 */
package net.solmerix.android.thekingdom.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.AppPreferences;
import net.solmerix.android.thekingdom.utils.CreaCartaEroeView;
import net.solmerix.android.thekingdom.utils.CustomFontButton;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

import static net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug;
import static net.solmerix.android.thekingdom.utils.KingdomUtils.logException;

public class Activity_CreaCartaEroe extends AppCompatActivity {
    /**
     * Window decor view, kept so the immersive-mode calls in onCreate and onWindowFocusChanged act
     * on the same view.
     */
    private View decorView;

    Button loadButton;
    Button saveButton;
    /**
     * Uri of the picked photo. It is null until onActivityResult accepts a pick, and while it is
     * null the save button opens the explanation dialog instead of buying. The rotation handler
     * decodes from it again on every change.
     */
    Uri imageUri;
    AppCompatActivity activity;
    /**
     * Zoomable view that holds the player's photo, drawn over the resultBase ImageView that shows
     * the class background.
     */
    CreaCartaEroeView resultView;
    /**
     * Current class background, replaced by the startup and spinner loads and stretched under the
     * photo in buyCard; freeMemory recycles it.
     */
    Bitmap backgroundBitmap;
    /**
     * One matrix reused for every rotation; setRotate resets it, so angles from earlier changes
     * never pile up.
     */
    Matrix rotationMatrix;
    /**
     * Gem prices: 1400 for value 7 and for any value other than 10 or 15, 2000 for 10 and 3000 for
     * 15.
     */
    private final int priceSmall = 1400;
    private final int priceMedium = 2000;
    private final int priceLarge = 3000;

    //dimensioni carta
    int cardWidth = 520;
    /**
     * With cardWidth above, this is the pixel size of the card buyCard renders and uploads, and
     * the aspect the on-screen preview keeps.
     */
    int cardHeight = 750;


    //dimensioni schermo
    int localWidth = 0;
    /**
     * On-screen card size set in onCreate from the display width; it is 0 before that, and every
     * bitmap load and both preview views are sized to it.
     */
    int localHeight = 0;
    /**
     * Index in layerNames of the first class background; spinner position p maps to index p + 2.
     */
    final int defaultIndex = 2;
    /**
     * Stays -1 if the intent carries no extra; any value other than 1 or 2 gets the last styling
     * branch in onCreate.
     */
    int faction = -1;
    int valore = -1;
    /**
     * Class sent to the server as field c; it starts at 2, which matches spinner position 0, and
     * becomes position + 2 on each selection.
     */
    int cardClass = defaultIndex;
    /**
     * Asset file names looked up in the storage directory; filled once in onCreate and then read
     * by index from the background loads.
     */
    ArrayList<String> layerNames = new ArrayList<>();
    /**
     * Zoom scale kept across rotations, because each rotation replaces the image in resultView and
     * would otherwise reset it.
     */
    float lastScale = 1;

    /**
     * Calls KingdomUtils.hideSystemUi on the decor view at every focus change, whether focus is
     * gained or lost.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        logDebug("THEKINGDOM-creaCartaEroe", "onWindowFocusChanged con focus " + hasFocus);
        KingdomUtils.hideSystemUi(decorView);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras default to -1. finish() is called only when both are missing, and because
        // finish() does not end this method, the setup below still runs.
        faction = getIntent().getIntExtra("fazione", -1);
        valore = getIntent().getIntExtra("valore", -1);
        if (faction < 0 && valore < 0)
            finish();

        // The immersive setup runs on the decor view before super.onCreate and setContentView.
        decorView = getWindow().getDecorView();
        KingdomUtils.setupImmersiveMode(this, decorView);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creacartaeroe);
        activity = this;
        //get width and height from device to adjust sizes and ratio
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Scales the 520-wide card to the screen width, then takes 0.05 off the factor. For
        // example, a 1080 px screen gives about 2.077 - 0.05 ≈ 2.027, so the preview is about 1054
        // x 1520 px, roughly 26 px narrower than the screen.
        double ratio = ((double) dm.widthPixels / (double) cardWidth) - 0.05f;
        localWidth = (int) (cardWidth * ratio);
        localHeight = (int) (cardHeight * ratio);
        logDebug("THEKINGDOM-creaCartaEroe", " da width " + dm.widthPixels + " ho ratio " + ratio + " quindi width " + (cardWidth * ratio) + " e localwidth " + localWidth);
        //inizializza matrice rotazione immagine
        rotationMatrix = new Matrix();
        //inizializza tutti i layer in ordine
        layerNames.add(0, "");
        // Indices 0 and 1 hold empty placeholders so that the three class backgrounds added next
        // land at 2, 3 and 4, the same numbers cardClass takes.
        layerNames.add(1, "");
        // Faction 2 and faction 1 each tint the load button, rotation buttons, seek thumb and
        // rotation text with their own drawables and colour, and pick their own background set.
        if (faction == 2) {
            ((CustomFontButton) findViewById(R.id.creaCartaLoadBtn)).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.res_eroi_personalizzati_immagine_mostri), null, null, null);
            ((CustomFontButton) findViewById(R.id.creaCartaLoadBtn)).setTextColor(ContextCompat.getColor(activity, R.color.colore_mostri));
            ((ImageButton) findViewById(R.id.rotationBtnUp)).setImageResource(R.drawable.res_eroi_personalizzati_ruota_sinistra_mostri);
            ((SeekBar) findViewById(R.id.seekCartaRotation)).setThumb(ContextCompat.getDrawable(activity, R.drawable.skbr_thumb_mostri));
            ((ImageButton) findViewById(R.id.rotationBtnDown)).setImageResource(R.drawable.res_eroi_personalizzati_ruota_destra_mostri);
            ((EditText) findViewById(R.id.rotationText)).setTextColor(ContextCompat.getColor(activity, R.color.colore_mostri));
            ((EditText) findViewById(R.id.rotationText)).setHintTextColor(ContextCompat.getColor(activity, R.color.colore_mostri));
            // Values 7 and 10 have their own files, and any other value uses the _15 set. The
            // order soldati, arcieri, trabucchi fixes which spinner position shows which
            // background.
            if (valore == 7) {
                layerNames.add(2, "carte_sfondo_eroi_personalizzati_mostri_soldati_7.png");
                layerNames.add(3, "carte_sfondo_eroi_personalizzati_mostri_arcieri_7.png");
                layerNames.add(4, "carte_sfondo_eroi_personalizzati_mostri_trabucchi_7.png");
            } else if (valore == 10) {
                layerNames.add(2, "carte_sfondo_eroi_personalizzati_mostri_soldati_10.png");
                layerNames.add(3, "carte_sfondo_eroi_personalizzati_mostri_arcieri_10.png");
                layerNames.add(4, "carte_sfondo_eroi_personalizzati_mostri_trabucchi_10.png");
            } else {
                layerNames.add(2, "carte_sfondo_eroi_personalizzati_mostri_soldati_15.png");
                layerNames.add(3, "carte_sfondo_eroi_personalizzati_mostri_arcieri_15.png");
                layerNames.add(4, "carte_sfondo_eroi_personalizzati_mostri_trabucchi_15.png");
            }
        } else if (faction == 1) {
            ((CustomFontButton) findViewById(R.id.creaCartaLoadBtn)).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.res_eroi_personalizzati_immagine_cavalieri), null, null, null);
            ((CustomFontButton) findViewById(R.id.creaCartaLoadBtn)).setTextColor(ContextCompat.getColor(activity, R.color.colore_cavalieri));
            ((ImageButton) findViewById(R.id.rotationBtnUp)).setImageResource(R.drawable.res_eroi_personalizzati_ruota_sinistra_cavalieri);
            ((SeekBar) findViewById(R.id.seekCartaRotation)).setThumb(ContextCompat.getDrawable(activity, R.drawable.skbr_thumb_cavalieri));
            ((ImageButton) findViewById(R.id.rotationBtnDown)).setImageResource(R.drawable.res_eroi_personalizzati_ruota_destra_cavalieri);
            ((EditText) findViewById(R.id.rotationText)).setTextColor(ContextCompat.getColor(activity, R.color.colore_cavalieri));
            ((EditText) findViewById(R.id.rotationText)).setHintTextColor(ContextCompat.getColor(activity, R.color.colore_cavalieri));
            // Same layout as the faction 2 branch, using the cavalieri files and colours.
            if (valore == 7) {
                layerNames.add(2, "carte_sfondo_eroi_personalizzati_cavalieri_soldati_7.png");
                layerNames.add(3, "carte_sfondo_eroi_personalizzati_cavalieri_arcieri_7.png");
                layerNames.add(4, "carte_sfondo_eroi_personalizzati_cavalieri_trabucchi_7.png");
            } else if (valore == 10) {
                layerNames.add(2, "carte_sfondo_eroi_personalizzati_cavalieri_soldati_10.png");
                layerNames.add(3, "carte_sfondo_eroi_personalizzati_cavalieri_arcieri_10.png");
                layerNames.add(4, "carte_sfondo_eroi_personalizzati_cavalieri_trabucchi_10.png");
            } else {
                layerNames.add(2, "carte_sfondo_eroi_personalizzati_cavalieri_soldati_15.png");
                layerNames.add(3, "carte_sfondo_eroi_personalizzati_cavalieri_arcieri_15.png");
                layerNames.add(4, "carte_sfondo_eroi_personalizzati_cavalieri_trabucchi_15.png");
            }
        } else {
            ((CustomFontButton) findViewById(R.id.creaCartaLoadBtn)).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.res_eroi_personalizzati_immagine_ninja), null, null, null);
            ((CustomFontButton) findViewById(R.id.creaCartaLoadBtn)).setTextColor(ContextCompat.getColor(activity, R.color.colore_ninja));
            ((ImageButton) findViewById(R.id.rotationBtnUp)).setImageResource(R.drawable.res_eroi_personalizzati_ruota_sinistra_ninja);
            ((SeekBar) findViewById(R.id.seekCartaRotation)).setThumb(ContextCompat.getDrawable(activity, R.drawable.skbr_thumb_ninja));
            ((ImageButton) findViewById(R.id.rotationBtnDown)).setImageResource(R.drawable.res_eroi_personalizzati_ruota_destra_ninja);
            ((EditText) findViewById(R.id.rotationText)).setTextColor(ContextCompat.getColor(activity, R.color.colore_ninja));
            ((EditText) findViewById(R.id.rotationText)).setHintTextColor(ContextCompat.getColor(activity, R.color.colore_ninja));
            // Fallback branch for any faction other than 1 or 2, -1 included, using the ninja
            // files and colours.
            if (valore == 7) {
                layerNames.add(2, "carte_sfondo_eroi_personalizzati_ninja_soldati_7.png");
                layerNames.add(3, "carte_sfondo_eroi_personalizzati_ninja_arcieri_7.png");
                layerNames.add(4, "carte_sfondo_eroi_personalizzati_ninja_trabucchi_7.png");
            } else if (valore == 10) {
                layerNames.add(2, "carte_sfondo_eroi_personalizzati_ninja_soldati_10.png");
                layerNames.add(3, "carte_sfondo_eroi_personalizzati_ninja_arcieri_10.png");
                layerNames.add(4, "carte_sfondo_eroi_personalizzati_ninja_trabucchi_10.png");
            } else {
                layerNames.add(2, "carte_sfondo_eroi_personalizzati_ninja_soldati_15.png");
                layerNames.add(3, "carte_sfondo_eroi_personalizzati_ninja_arcieri_15.png");
                layerNames.add(4, "carte_sfondo_eroi_personalizzati_ninja_trabucchi_15.png");
            }
        }
        // The load button is bound to the same view id that was restyled above.
        resultView = (CreaCartaEroeView) findViewById(R.id.result);
        saveButton = (CustomFontButton) findViewById(R.id.creaCartaSaveBtn);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Buying needs a picked photo; without one the explanation dialog offers the
                // picker again.
                if (imageUri != null) {
                    // Price follows valore: 10 gives 2000, 15 gives 3000, and anything else keeps
                    // 1400.
                    int price = priceSmall;
                    if (valore == 10)
                        price = priceMedium;
                    else if (valore == 15)
                        price = priceLarge;
                    // Compares the price with the current gem balance; if the balance is short,
                    // the shop dialog opens and nothing is captured.
                    if (OpzioniGlobali.gemmettuale >= price) {
                        AlertDialog.Builder mdBuider = new AlertDialog.Builder(activity, R.style.TheKingdom_Widget_Dialog_Alert);
                        mdBuider.setTitle(R.string.attenzione);
                        mdBuider.setMessage(getString(R.string.acquistare_carta_personalizzata));
                        mdBuider.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // The drawing cache is enabled only for this capture, so the
                                // bitmap handed to buyCard is what the view shows at the moment OK
                                // is pressed, photo zoom, pan and rotation included.
                                resultView.setDrawingCacheEnabled(true);
                                resultView.buildDrawingCache(false);
                                // The temp file is carta_eroe.png in the app storage directory; on
                                // success buyCard's reply handler renames that same file.
                                buyCard(Bitmap.createBitmap(resultView.getDrawingCache()), new File(KingdomUtils.getStorageDir(getApplicationContext()), "/carta_eroe.png"), faction, valore, cardClass);
                                resultView.setDrawingCacheEnabled(false);
                            }
                        });
                        mdBuider.setNegativeButton(R.string.annulla, null);
                        final AlertDialog dialog = mdBuider.create();
                        // Dialogs are shown with the current system UI visibility flags, so they
                        // match the immersive state of the window.
                        KingdomUtils.showImmersiveDialog(dialog, activity.getWindow().getDecorView().getSystemUiVisibility());
                    } else {
                        KingdomUtils.showOpenShopDialog(activity);
                    }
                } else {
                    showExplanationDialog();
                }
            }
        });
        loadButton = (CustomFontButton) findViewById(R.id.creaCartaLoadBtn);
        loadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImagePicker();
            }
        });
        ((SeekBar) findViewById(R.id.seekCartaRotation)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seek progress is mapped so that 180 is upright: progress 225 gives 45 degrees,
                // and 0 gives -180.
                int rotation = progress - 180;
                logDebug("THEKINGDOM-creaCartaEroe", "onProgressChanged fromUser " + fromUser + " to " + progress + " e rotation " + rotation);
                ((EditText) findViewById(R.id.rotationText)).setText("" + rotation);
                findViewById(R.id.rotationText).clearFocus();
                try {
                    // A scale at or below 0.05, the configured minimum, is not stored, so
                    // lastScale keeps the last usable zoom.
                    float thisscale = resultView.getScale();
                    if (thisscale > 0.05f)
                        lastScale = thisscale;
                    // The center is read before recycle(), because recycling releases the image it
                    // belongs to.
                    PointF center = resultView.getCenter();
                    resultView.recycle();
                    System.gc();
                    // Each angle is applied to a fresh decode of the original photo at preview
                    // size, so the angle is absolute and is not added to the previous rotation.
                    Bitmap toRotateBitmap = KingdomUtils.decodeSampledBitmap(getApplicationContext(), imageUri, localWidth, localHeight);
                    // Rotates about the bitmap center, so the photo turns in place.
                    rotationMatrix.setRotate(rotation, toRotateBitmap.getWidth() / 2, toRotateBitmap.getHeight() / 2);
                    Bitmap rotated = Bitmap.createBitmap(toRotateBitmap, 0, 0, toRotateBitmap.getWidth(), toRotateBitmap.getHeight(), rotationMatrix, false);
                    // createBitmap can return the source itself when the transform leaves it
                    // unchanged, as at 0 degrees. The source is recycled only when a new bitmap
                    // was produced, so the image just handed over is never recycled.
                    if (toRotateBitmap != rotated) {
                        toRotateBitmap.recycle();
                        System.gc();
                    }
                    resultView.setImage(com.davemorrissey.labs.subscaleview.ImageSource.bitmap(rotated));
                    // A 1 ms animation puts the saved zoom and center back almost at once on the
                    // new image.
                    resultView.animateScaleAndCenter(lastScale, center).withDuration(1).start();
                } catch (Exception ex) {
                    // Failures are logged locally and to Crashlytics; the change is not retried.
                    logException("THEKINGDOM-creaCartaEroe", ex);
                    com.crashlytics.android.Crashlytics.logException(ex);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                logDebug("THEKINGDOM-creaCartaEroe", "onStartTrackingTouch con current " + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                logDebug("THEKINGDOM-creaCartaEroe", "onStopTrackingTouch con current " + seekBar.getProgress());
            }
        });
        ((Spinner) findViewById(R.id.spinnerCreaCarta)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reloads only when the class really changes. A selection of position 0 leaves
                // cardClass at 2, the default loaded at startup, so no second load happens.
                if (cardClass != position + 2) {
                    cardClass = position + 2;
                    // Picasso's blocking get() must not run on the main thread, so the new
                    // background is loaded in an AsyncTask and applied in onPostExecute.
                    new AsyncTask<Integer, Void, Boolean>() {
                        @Override
                        protected Boolean doInBackground(Integer... params) {
                            boolean result = false;
                            try {
                                // The position passed to execute selects the file: position 1
                                // gives index 3, the arcieri background for this faction and
                                // value.
                                backgroundBitmap = Picasso.with(getApplicationContext()).load(new File(KingdomUtils.getStorageDir(getApplicationContext()), layerNames.get(params[0] + defaultIndex))).resize(localWidth, localHeight).get();
                                result = true;
                            } catch (IOException ex) {
                                logException("THEKINGDOM-creaCartaEroe", ex);
                                com.crashlytics.android.Crashlytics.logException(ex);
                            }
                            return result;
                        }

                        @Override
                        protected void onPostExecute(Boolean result) {
                            if (result) {
                                ((ImageView) findViewById(R.id.resultBase)).setImageBitmap(backgroundBitmap);
                            } else {
                                // A missing or unreadable asset shows a dialog whose OK closes the
                                // screen, because a card cannot be built without its background.
                                AlertDialog.Builder mdBuider = new AlertDialog.Builder(activity, R.style.TheKingdom_Widget_Dialog_Alert);
                                mdBuider.setTitle(R.string.attenzione);
                                mdBuider.setMessage(getString(R.string.errore_riscaricare_risorse));
                                mdBuider.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        activity.finish();
                                    }
                                });
                                final AlertDialog dialog = mdBuider.create();
                                KingdomUtils.showImmersiveDialog(dialog, activity.getWindow().getDecorView().getSystemUiVisibility());
                            }
                        }
                    }.execute(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ((EditText) findViewById(R.id.rotationText)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                logDebug("THEKINGDOM-creaCartaEroe", "onEditorAction id " + actionId);
                try {
                    // Only the send action is handled here; any other action returns false and
                    // keeps its default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        // Valid text is moved onto the seek bar, whose listener then does the
                        // rotating: typing 45 sets progress 225.
                        int newCurrent = Integer.parseInt(v.getText().toString());
                        if (newCurrent >= -180 && newCurrent <= 180) {
                            ((SeekBar) findViewById(R.id.seekCartaRotation)).setProgress(newCurrent + 180);
                        } else
                            ((SeekBar) findViewById(R.id.seekCartaRotation)).setProgress(180);
                        return true;
                    }
                } catch (Exception ex) {
                    // Text that is not a number also resets the picture to upright and still
                    // consumes the action.
                    logException("THEKINGDOM-creaCartaEroe", ex);
                    ((SeekBar) findViewById(R.id.seekCartaRotation)).setProgress(180);
                    return true;
                }
                return false;
            }
        });
        // The up button turns the photo one degree toward negative angles, and the down button
        // turns it one degree toward positive angles, both through the seek bar listener.
        findViewById(R.id.rotationBtnUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (((SeekBar) findViewById(R.id.seekCartaRotation))).incrementProgressBy(-1);
            }
        });
        findViewById(R.id.rotationBtnDown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (((SeekBar) findViewById(R.id.seekCartaRotation))).incrementProgressBy(1);
            }
        });
        // Pan and zoom settings for the photo. The 0.05 minimum scale is the same threshold the
        // rotation handler checks before saving lastScale.
        resultView.setPanEnabled(true);
        resultView.setPanLimit(2);
        resultView.setZoomEnabled(true);
        resultView.setDoubleTapZoomScale(1f);
        resultView.setDoubleTapZoomStyle(2);
        resultView.setMinScale(0.05f);
        resultView.setMaxScale(5f);
        resultView.setMinimumScaleType(3);
        resultView.setQuickScaleEnabled(true);
        // The drawing cache stays off except during the capture in the save handler.
        resultView.setDrawingCacheEnabled(false);
        resultView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        resultView.setDebug(KingdomUtils.isLoggingEnabled());
        // The photo view and the background ImageView get the same computed size so the two layers
        // line up exactly.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) resultView.getLayoutParams();
        param.width = localWidth;
        param.height = localHeight;
        resultView.setLayoutParams(param);
        param = (RelativeLayout.LayoutParams) findViewById(R.id.resultBase).getLayoutParams();
        param.width = localWidth;
        param.height = localHeight;
        findViewById(R.id.resultBase).setLayoutParams(param);
        // Startup load on a worker thread, because Picasso's get() blocks.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                boolean result = false;
                try {
                    // The central frame goes into resultView.bitmap; both images are resized to
                    // the preview size.
                    resultView.bitmap = Picasso.with(getApplicationContext()).load(new File(KingdomUtils.getStorageDir(getApplicationContext()), "carte_eroi_personalizzati_sfondo_centrale.png")).resize(localWidth, localHeight).get();
                    // The first class background, index 2, matches the initial cardClass.
                    backgroundBitmap = Picasso.with(getApplicationContext()).load(new File(KingdomUtils.getStorageDir(getApplicationContext()), layerNames.get(defaultIndex))).resize(localWidth, localHeight).get();
                    result = true;
                } catch (Exception ex) {
                    logException("THEKINGDOM-creaCartaEroe", ex);
                    com.crashlytics.android.Crashlytics.logException(ex);
                }
                return result;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result) {
                    ((ImageView) findViewById(R.id.resultBase)).setImageBitmap(backgroundBitmap);
                    // The explanation dialog appears only after both images loaded, so its
                    // choose-image button is never offered over an empty card.
                    showExplanationDialog();
                } else {
                    // If either image fails, one dialog explains the failure and its OK closes the
                    // activity.
                    AlertDialog.Builder mdBuider = new AlertDialog.Builder(activity, R.style.TheKingdom_Widget_Dialog_Alert);
                    mdBuider.setTitle(R.string.attenzione);
                    mdBuider.setMessage(getString(R.string.errore_riscaricare_risorse));
                    mdBuider.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            activity.finish();
                        }
                    });
                    final AlertDialog dialog = mdBuider.create();
                    KingdomUtils.showImmersiveDialog(dialog, activity.getWindow().getDecorView().getSystemUiVisibility());
                }
            }
        }.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, it defers to MainActivity.finishIfNoActivity with this
        // activity.
        MainActivity.finishIfNoActivity(activity);
    }

    /**
     * Shows the non-cancelable help dialog with three buttons. OK only dismisses it, choose image
     * opens the picker through the load button, and cancel closes the whole screen.
     */
    public void showExplanationDialog() {
        AlertDialog.Builder mdBuider = new AlertDialog.Builder(activity, R.style.TheKingdom_Widget_Dialog_Alert);
        mdBuider.setTitle(R.string.attenzione);
        mdBuider.setCancelable(false);
        mdBuider.setMessage(getString(R.string.carte_pers_spiegazione));
        mdBuider.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        mdBuider.setPositiveButton(R.string.scegli_immagine, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // performClick runs the load button's listener, which is openImagePicker.
                loadButton.performClick();
            }
        });
        mdBuider.setNeutralButton(R.string.annulla, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                activity.finish();
            }
        });
        final AlertDialog dialog = mdBuider.create();
        KingdomUtils.showImmersiveDialog(dialog, activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logDebug("THEKINGDOM-creaCartaEroe", "ondestroy");
        freeMemory();
    }

    /**
     * Starts the picker with request code 2, which onActivityResult handles. From Android 6 on it
     * opens a document picker for any image MIME type, including non-local files; older versions
     * pick from the shared image store.
     */
    public void openImagePicker() {
        Intent intent;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            // The persistable and read grants let onActivityResult call
            // takePersistableUriPermission, so later decodes of imageUri during rotation can still
            // read the file.
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, false);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Filter to show only images, using the image MIME data type.
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 2);
    }

    /**
     * Progress 180 is 0 degrees in the seek bar mapping.
     */
    public void resetRotation() {
        (((SeekBar) findViewById(R.id.seekCartaRotation))).setProgress(180);
    }

    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        logDebug("THEKINGDOM-creaCartaEroe", "onActivityResult con reqCode " + reqCode + " e resultCode " + resCode + " e data " + data);
        switch (reqCode) {
            case 2:
                if (resCode == RESULT_OK) {
                    // imageUri is stored before the permission step, and its null check sends a
                    // failed pick to the toast.
                    imageUri = data.getData();
                    if (imageUri != null) {
                        // A new photo starts upright.
                        resetRotation();
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            try {
                                logDebug("THEKINGDOM-creaCartaEroe", "takePersistableUriPermission on " + imageUri);
                                // Only done on Android 6 and later, matching the picker that
                                // granted a persistable permission. If it throws, a toast is shown
                                // and the method returns before any image is loaded.
                                getContentResolver().takePersistableUriPermission(imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } catch (Exception ex) {
                                logException("THEKINGDOM-creaCartaEroe", ex);
                                Toast.makeText(getApplicationContext(), R.string.per_favore_seleziona_file_immagine_conosciuto, Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        try {
                            // The photo is decoded at preview size and shown at scale 1.
                            resultView.setImage(com.davemorrissey.labs.subscaleview.ImageSource.bitmap(KingdomUtils.decodeSampledBitmap(getApplicationContext(), imageUri, localWidth, localHeight)));
                            resultView.animateScale(1).start();
                        } catch (Exception ex) {
                            // Decode or display errors are only logged; imageUri keeps the new
                            // value.
                            com.crashlytics.android.Crashlytics.logException(ex);
                            logException("THEKINGDOM-creaCartaEroe", ex);
                        }
                    } else {
                        // Any pick that was cancelled or returned no uri shows the same
                        // please-pick-a-known-image toast.
                        Toast.makeText(getApplicationContext(), R.string.per_favore_seleziona_file_immagine_conosciuto, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.per_favore_seleziona_file_immagine_conosciuto, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Recycles the background and the view's image, then asks for a garbage collection. It is
     * called only from onDestroy, after which neither bitmap may be drawn again.
     */
    private void freeMemory() {
        logDebug("THEKINGDOM-creaCartaEroe", "freeMemory");
        logDebug("THEKINGDOM-creaCartaEroe", "imageresult e toRotateBitmap recycle");
        if (backgroundBitmap != null)
            backgroundBitmap.recycle();
        resultView.recycle();
        logDebug("THEKINGDOM-creaCartaEroe", "system.gc");
        System.gc();
    }

    /**
     * Turns the captured view image into the final card and sells it. A progress dialog is shown
     * first; a worker thread composes a 520x750 PNG into tempFile, uploads it with the faction,
     * value and class, and onPostExecute updates the same dialog with the outcome.
     */
    public void buyCard(final Bitmap toSendImage, final File tempFile, final int fazione, final int valore, final int classe) {
        logDebug("THEKINGDOM-creaCartaEroe", "compraCartaEroe");
        // A null capture shows an error toast and starts nothing.
        if (toSendImage != null) {
            AlertDialog.Builder mdBuider = new AlertDialog.Builder(activity, R.style.TheKingdom_Widget_Dialog_Alert);
            mdBuider.setTitle(getString(R.string.attendi_per_favore));
            mdBuider.setMessage(getString(R.string.creando_carta_personalizzata));
            // The dialog cannot be cancelled and has both buttons hidden while work runs. On
            // success the positive button dismisses the dialog and finishes the activity, and on
            // an error the negative button only dismisses it.
            mdBuider.setCancelable(false);
            mdBuider.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    finish();
                }
            });
            mdBuider.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            final AlertDialog dialog = mdBuider.create();
            KingdomUtils.showImmersiveDialog(dialog, activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
            new AsyncTask<Void, Integer, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    Bitmap temp = null;
                    FileOutputStream checkStream = null;
                    String result = null;
                    try {
                        // Both layers are stretched to exactly 520x750: first the class
                        // background, then the captured photo layer, both drawn with
                        // resultView.paint.
                        temp = Bitmap.createBitmap(cardWidth, cardHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(temp);
                        canvas.drawBitmap(Bitmap.createScaledBitmap(backgroundBitmap, cardWidth, cardHeight, false), 0, 0, resultView.paint);
                        canvas.drawBitmap(Bitmap.createScaledBitmap(toSendImage, cardWidth, cardHeight, false), 0, 0, resultView.paint);
                        canvas.drawBitmap(temp, 0, 0, new Paint());
                        // Writes the card as PNG; the quality value 100 has no effect for this
                        // lossless format.
                        checkStream = new FileOutputStream(tempFile);
                        temp.compress(Bitmap.CompressFormat.PNG, 100, checkStream);
                        checkStream.flush();
                        checkStream.close();
                        // The captured and composed bitmaps are recycled once the file is on disk,
                        // before the network step.
                        toSendImage.recycle();
                        temp.recycle();
                        // Progress value 1 means the file is saved, and onProgressUpdate switches
                        // the message to the sending text.
                        publishProgress(1);
                        try {
                            // An upload exception is logged and leaves result null, which
                            // onPostExecute shows as the try-again error.
                            result = uploadCard(tempFile, fazione, valore, classe);
                        } catch (Exception ex) {
                            com.crashlytics.android.Crashlytics.logException(ex);
                            logException("THEKINGDOM-creaCartaEroe", ex);
                        }
                        return result;
                    } catch (IOException ex) {
                        com.crashlytics.android.Crashlytics.logException(ex);
                        logException("THEKINGDOM-creaCartaEroe", ex);
                    } finally {
                        if (checkStream != null) {
                            try {
                                checkStream.close();
                            } catch (IOException ex) {
                                com.crashlytics.android.Crashlytics.logException(ex);
                                logException("THEKINGDOM-creaCartaEroe", ex);
                            }
                        }
                    }
                    // Reached only when composing or writing the file threw an IOException;
                    // returning null leads to the same try-again message.
                    return null;
                }

                @Override
                protected void onProgressUpdate(Integer... params) {
                    if (params[0] == 1) {
                        logDebug("THEKINGDOM-creaCartaEroe", "salvato file " + tempFile.getAbsolutePath());
                        dialog.setMessage(getString(R.string.invio_carta_eroe_server));
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
                    }
                }

                @Override
                protected void onPostExecute(final String resultCarta) {
                    // Three outcomes. Null or empty gives the generic retry message, a text that
                    // parses as an integer is an error status, and any other text is a card list.
                    if (resultCarta != null && resultCarta.length() > 0) {
                        try {
                            // uploadCard returns a bare status string only for non-200 replies. A
                            // 200 body is built with a newline after each line, so parseInt
                            // rejects it and it reaches the catch block as a success.
                            int numeroErrore = Integer.parseInt(resultCarta);
                            dialog.setTitle(getString(R.string.attenzione));
                            // 401 and 405 each get their own message; 402, 406 and any other code
                            // show the unknown-error text.
                            switch (numeroErrore) {
                                case 401:
                                    dialog.setMessage(getString(R.string.eheheh_ci_hai_provato_hai_gia_questa_carta_personalizzata));
                                    break;
                                case 406:
                                    dialog.setMessage(getString(R.string.purtroppo_errore_sconosciuto));
                                    break;
                                case 405:
                                    dialog.setMessage(getString(R.string.ehi_serve_grana_per_carta_personalizzata));
                                    break;
                                case 402:
                                default:
                                    dialog.setMessage(getString(R.string.purtroppo_errore_sconosciuto));
                                    break;
                            }
                            // On an error only the dismiss button is shown, so the player stays on
                            // the screen and can try again.
                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
                        } catch (Exception ex) {
                            // Success path: the purchase is reported to AppController under a name
                            // built from faction, value and class, priced as in the save handler
                            // (1400, or 2000 for value 10, or 3000 for value 15).
                            int priceToPaint = 1400;
                            if (valore == 10)
                                priceToPaint = priceMedium;
                            else if (valore == 15)
                                priceToPaint = priceLarge;
                            ((AppController) getApplication()).sendPurchaseItem("Carta Fazione " + fazione + " Valore " + valore + " Classe " + classe, priceToPaint);
                            dialog.setTitle(getString(R.string.ben_fatto_amico));
                            dialog.setMessage(getString(R.string.hai_creato_carta_usala_per_sbaragliare));
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
                            // The body is parsed with the saved faction choice, and the resource
                            // of the first card decides whether the local image is renamed and
                            // offered for sharing.
                            List<Carta> cards = GameFactory.deserializeCards(SharedSettings.getFactionChoice(getApplicationContext()), resultCarta);
                            String resourceCarta = cards.get(0).getResourceCarta();
                            // For an http resource, the local carta_eroe.png is renamed to the
                            // last path segment. A resource ending in /abc.png gives abc.png in
                            // the storage directory.
                            if (resourceCarta.contains("http")) { //Ha ottenuto una carta reale!
                                String subStr = resourceCarta.substring(resourceCarta.lastIndexOf("/") + 1);
                                File from = new File(KingdomUtils.getStorageDir(getApplicationContext()), "carta_eroe.png");
                                final File to = new File(KingdomUtils.getStorageDir(getApplicationContext()), subStr);
                                from.renameTo(to);
                                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(getString(R.string.share));
                                // The negative button is rebound as a share action for the renamed
                                // file.
                                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.share), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            FileProvider fileProvider = new FileProvider();
                                            // The file uri comes from the app's FileProvider
                                            // authority, and the read grant flag below lets the
                                            // receiving app open it.
                                            Uri fileUri = fileProvider.getUriForFile(getApplicationContext(), "net.solmerix.android.thekingdom.fileprovider", to);
                                            logDebug("THEKINGDOM-creaCartaEroe", "share di file " + to.getAbsolutePath() + " e da uri " + fileUri.toString());
                                            Intent sendIntent = new Intent();
                                            sendIntent.setAction(Intent.ACTION_SEND);
                                            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_carta_erore));
                                            sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                                            sendIntent.setType("image/png");
                                            sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            logDebug("THEKINGDOM-creaCartaEroe", "startActivity per share!");
                                            startActivity(Intent.createChooser(sendIntent, getString(R.string.share)));
                                        } catch (Exception ex) {
                                            com.crashlytics.android.Crashlytics.logException(ex);
                                            logException("THEKINGDOM-creaCartaEroe", ex);
                                            Toast.makeText(getApplicationContext(), R.string.spiacenti_errore, Toast.LENGTH_LONG).show();
                                        }
                                        // The screen closes after the share attempt, whether or
                                        // not it succeeded.
                                        finish();
                                    }
                                });
                                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
                            }
                            // Adds the new cards to the ninja list for fazionepesca 0 or to the
                            // cavalieri list for 1; any other value adds nothing here.
                            switch (OpzioniGlobali.fazionepesca) {
                                case 0:
                                    OpzioniGlobali.carteninja.addAll(cards);
                                    break;
                                case 1:
                                    OpzioniGlobali.cartecavalieri.addAll(cards);
                                    break;
                            }
                            // The deck limit check and the gem save run after the cards are added.
                            GameFactory.checkDeckLimit(getApplicationContext(), OpzioniGlobali.fazionepesca);
                            SharedSettings.saveGemme(getApplicationContext());
                        }
                    } else {
                        // An empty or null result leaves the player on the screen with only the
                        // dismiss button.
                        dialog.setTitle(getString(R.string.attenzione));
                        dialog.setMessage(getString(R.string.spiacenti_errore_riprova));
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
                    }
                }
            }.execute();
        } else {
            Toast.makeText(getApplicationContext(), R.string.spiacenti_errore, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Multipart pieces: every part starts with the two dashes and the boundary, and the body ends
     * with the boundary followed by two dashes.
     */
    String formFieldName = "immagine";
    String fileName = "image.png";
    String lineBreak = "\r\n";
    String dashes = "--";
    String boundary = "*****";
    /**
     * Record of everything written for the upload; file bytes are marked with one # for each
     * write.
     */
    private StringBuilder sentLog = new StringBuilder();

    /**
     * Posts the card as multipart/form-data to KingdomUtils.cartaEroeUrl. It returns the response
     * body when the status is 200, and otherwise the status code as a string, which buyCard's
     * reply handler tells apart by parsing.
     */
    public String uploadCard(File file, int fazione, int valore, int cardClass) throws IOException {
        HttpURLConnection conn = null;
        BufferedOutputStream os = null;
        String result = "";

        URL baseURL = new URL(KingdomUtils.cartaEroeUrl);
        conn = (HttpURLConnection) baseURL.openConnection();
        conn.setUseCaches(false);
        conn.setDoOutput(true);
        conn.setDoInput(true);
        // Chunk length 0 selects the default chunk size, so the body streams out without a
        // Content-Length computed in advance.
        conn.setChunkedStreamingMode(0);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Referer", KingdomUtils.cartaEroeUrl);
        conn.setRequestProperty("Accept-Encoding", "identity");
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("Cache-Control", "no-cache");
        // The boundary declared here must match the one written between parts below.
        conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

        int statusCode;
        try {
        // Write bytes to the output stream after begin counting them
        os = new BufferedOutputStream(conn.getOutputStream());
        int lungCorpo = 0;

        //scrivo tutti i parametri...
        lungCorpo += writeString(os, lineBreak);
        // Text fields are c for class, v for value and f for faction, plus a token field. A
        // HashMap gives no fixed order, so the server must not depend on the order of the parts.
        Map<String, String> stringParameters = new HashMap<>();
        stringParameters.put("c", String.valueOf(cardClass));
        stringParameters.put("v", String.valueOf(valore));
        stringParameters.put("f", String.valueOf(fazione));
        // Both the token field name and the preference key come from the same string resource; an
        // empty string is sent if nothing is stored.
        stringParameters.put(getString(R.string.csrfmiddlewaretoken), (String) AppPreferences.getInstance(activity).get(getString(R.string.csrfmiddlewaretoken), ""));
        // buildFormBody writes one part per field, each ending in a CRLF, so the file part's
        // boundary line can follow directly.
        lungCorpo += writeString(os, buildFormBody(stringParameters));
        os.flush();
        //calcolo dimensione corpo prima del file
        lungCorpo += writeString(os, dashes + boundary + lineBreak);
        //preparo l'indicazione file
        lungCorpo += writeString(os, "Content-Disposition: form-data; name=\"" + formFieldName + "\"; filename=\"" + fileName + "\"" + lineBreak);
        lungCorpo += writeString(os, "Content-Type: image/png" + lineBreak);
        lungCorpo += writeString(os , lineBreak);
        //scrivo bytes dell'immagine
        FileInputStream inputStream = new FileInputStream(file);
        // The PNG bytes go out raw between the part headers and the closing CRLF, and the input
        // stream is closed in the finally block even if a write fails.
        try {
            byte[] buffer = new byte[inputStream.available()];
            int bytesread = 0;
            while ((bytesread = inputStream.read(buffer)) > -1) {
                lungCorpo += buffer.length;
                writeBytes(os, buffer);
            }
        } finally {
            inputStream.close();
        }
        //la fine
        lungCorpo += writeString(os, lineBreak);
        // The closing delimiter, with two trailing dashes, ends the multipart body.
        lungCorpo += writeString(os, dashes + boundary + dashes + lineBreak);
        os.flush();
        // The request body is completed and closed before the response is read.
        os.close();
        // HttpURLConnection throws when the input stream is read on an error status. That
        // exception is only logged and result stays empty, and the status code below decides the
        // return value.
        try {
            // leggo il risultato
            InputStream responseIs = new BufferedInputStream(conn.getInputStream());
            BufferedReader r = new BufferedReader(new InputStreamReader(responseIs));
            String line;
            StringBuilder response = new StringBuilder();
            while ((line = r.readLine()) != null) {
                // Each line gets a newline appended, so a non-empty 200 body always ends with one.
                response.append(line).append("\n");
            }
            r.close();
            result = response.toString();
            responseIs.close();
        } catch (Exception ex) {
            com.crashlytics.android.Crashlytics.logException(ex);
            logException("THEKINGDOM-creaCartaEroe", ex);
        }
        // Read after the body, so the status is available even when reading the body failed.
        statusCode = conn.getResponseCode();
        logDebug("THEKINGDOM-creaCartaEroe", "POST finita con statusCode " + statusCode);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ex) {
                    logException("THEKINGDOM-creaCartaEroe", ex);
                }
            }
            // The connection is always disconnected; an exception thrown before this point reaches
            // the caller after the cleanup.
            conn.disconnect();
        }
        // A non-200 reply such as 405 is returned as the text 405, and buyCard maps it to a
        // message.
        if (statusCode != 200)
            return "" + statusCode;
        return result;
    }

    /**
     * Builds the text parts. A map holding only c=2 gives a CRLF, then --*****, then the
     * Content-Disposition line for c, an empty line, 2 and a CRLF.
     */
    private String buildFormBody(Map<String, String> postParams) {
        StringBuilder results = new StringBuilder();
        results.append(lineBreak);
        for (Map.Entry<String, String> entry : postParams.entrySet()) {
            results.append(dashes).append(boundary).append(lineBreak);
            results.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(lineBreak);
            results.append(lineBreak);
            results.append(entry.getValue()).append(lineBreak);
        }
        return results.toString();
    }

    /**
     * Writes the text as UTF-8 and logs it; the returned count is the number of chars, not bytes.
     */
    private int writeString(BufferedOutputStream os, String text) throws IOException {
        sentLog.append(text);
        os.write(text.getBytes("UTF-8"));
        return text.length();
    }

    /**
     * Writes raw bytes and returns the array length.
     */
    private int writeBytes(BufferedOutputStream os, byte[] text) throws IOException {
        sentLog.append("#");
        os.write(text);
        return text.length;
    }
}
