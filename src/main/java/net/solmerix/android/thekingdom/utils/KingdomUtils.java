/*
 * Static helpers shared across the app: server endpoint URLs built from string resources, Volley
 * request construction, Picasso image loading that checks local storage first, styled card and
 * prompt dialogs, immersive system UI flags, and probes for storage, network, RAM, app version and
 * Play Services. Image and ring loading both resolve file names against getStorageDir, which saves
 * its chosen directory in the storage_pref preference after the first probe. Dialogs go through
 * showImmersiveDialog so they keep the calling activity's hidden system bars. The package-private
 * listener classes beside this one supply the dialog buttons and the visibility listener, and
 * network calls go through ServerRequest into the AppController queue. Logging goes through
 * logDebug and logException, which stay silent because isLoggingEnabled returns false.
 */
package net.solmerix.android.thekingdom.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.squareup.picasso.Picasso;
import com.google.android.gms.common.ConnectionResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Anelli;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.models.TotalRam;

/**
 * Holds only static members; every field below is computed when the class is first loaded.
 */
public class KingdomUtils {

    /**
     * Each endpoint is the ai_server_ssl resource plus a fixed path. These initializers run on the
     * first use of KingdomUtils, so AppController.getInstance() must already return an instance
     * with resources by then.
     */
    public static final String classificaUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/classifica/";
    public static final String loginUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/login/";
    public static final String signupUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/signup/";
    public static final String matchmakingUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/matchmaking/";
    public static final String matchInitUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/matchinit/";
    public static final String matchFinishUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/matchfinish/";
    public static final String matchUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/match/";
    public static final String matchRoundUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/matchround/";
    public static final String recoverUserUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/recover_user/";
    public static final String scaricaCarteUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/scarica_carte/";
    /**
     * Unlike its neighbours, this endpoint is built on the ai_server resource rather than
     * ai_server_ssl.
     */
    public static final String scaricaRisorseUrl = AppController.getInstance().getResources().getString(R.string.ai_server)+"/ai/scarica_risorse/";
    public static final String scaricaCartePersUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/scarica_carte_pers/";
    public static final String aggiornaSelezioneCarteUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/aggiorna_selezione_carte/";
    public static final String initStoreUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/init_store/";
    public static final String initPurchaseUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/init_purchase/";
    public static final String failPurchaseUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/fail_purchase/";
    public static final String checkPurchaseUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/check_purchase/";
    public static final String processPurchaseUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/process_purchase/";
    public static final String checkUpdateUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/check_update/";
    public static final String cartaEroeUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/carta_eroe/";
    public static final String listaPremiUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/lista_premi/";
    public static final String sbloccaRegnantiUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/sblocca_regnanti/";
    public static final String statoTicketsUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/stato_tickets/";
    public static final String spendiTicketUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/spendi_ticket/";
    public static final String listaAnelliUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/lista_anelli/";
    public static final String sbloccaAnelloUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/sblocca_anello/";
    public static final String sacrificaCarteUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/sacrifica_carte/";
    public static final String promozioneUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/promozione/";
    public static final String aggiornaNicknameUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/aggiorna_nickname/";
    public static final String aggiornaAvatarUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/aggiorna_avatar/";
    public static final String aggiornaDatiUtenteUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/aggiorna_dati_utente/";
    public static final String pescaCarteUrl = AppController.getInstance().getResources().getString(R.string.ai_server_ssl)+"/ai/pesca_carte/";

    /**
     * Shows the card dialog with a positive button labelled by the yescard string resource id and
     * a cancel button; equivalent to showCardDialogWithFlag with the flag false.
     */
    public static void showCardDialog(final Activity act, final Carta carta,
                                      final DialogInterface.OnClickListener listener, final int yescard) {
        showCardDialogWithFlag(act, carta, listener, yescard, false);
    }

    /**
     * Tells the user they lack gems and offers the shop: cancel only dismisses, while OK dismisses
     * and starts Activity_Negozio. The dialog is shown directly, without the immersive handling
     * used by the card dialog.
     */
    public static void showOpenShopDialog(final Activity act) {
        logDebug("THEKINGDOM-clib","QUI CHIEDO DI APRIRE NEGOZIO");
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act, R.style.TheKingdom_Widget_Dialog_Alert);

        //noinspection ConstantConditions
        alertDialogBuilder.setTitle(act.getString(R.string.attenzione));
        alertDialogBuilder.setMessage(act.getString(R.string.no_gemme_vedere_negozio));

        alertDialogBuilder.setNegativeButton(
                R.string.annulla,
                new CancelClickListener()
        );

        alertDialogBuilder.setPositiveButton(R.string.ok,
                new OpenStoreClickListener(act));

        final Dialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Loads an image from a content Uri, downsampled so it is not decoded far larger than w by h;
     * returns null if opening or decoding throws.
     */
    public static Bitmap decodeSampledBitmap(Context context,Uri selectedImage, int w, int h){
        Bitmap bmp = null;
        try{
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            InputStream is = context.getContentResolver().openInputStream(selectedImage);
            BitmapFactory.decodeStream(is, null, options);
            if (is != null) is.close();
            // Calculate inSampleSize
            is = context.getContentResolver().openInputStream(selectedImage);
            // The bounds pass consumed and closed the first stream, so a fresh one was opened just
            // above. An image already within w by h is decoded at full size with default options.
            if (options.outWidth <= w && options.outHeight <= h) {
                bmp = BitmapFactory.decodeStream(is, null, null);
            } else {
                // Otherwise the image is sampled down by a power of two, and bounds-only mode is
                // switched off so this pass returns real pixels.
                options.inSampleSize = calculateInSampleSize(options, w, h);
                options.inJustDecodeBounds = false;
                bmp = BitmapFactory.decodeStream(is, null, options);
            }
            if (is != null) is.close();

        }catch (Exception e){
            logException("THEKINGDOM-clib", e);
        }

        return bmp;
    }

    /**
     * Returns the largest power of two that, applied to half the raw size, still leaves both
     * halves above the requested size. Example: 4000 by 3000 raw with 1000 by 1000 requested gives
     * halves 2000 and 1500; the loop doubles to 2 and stops because 1500/2 is 750, so the image
     * decodes at 2000 by 1500. Images already within the request return 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqW, int reqH) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqH || width > reqW) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqH && (halfWidth / inSampleSize) > reqW) {
                // Both halves must exceed the request, so the loop stops as soon as either
                // dimension would drop to the requested size or below.
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Restarts the app by scheduling an activity launch one second ahead with AlarmManager and
     * then finishing the current activity. With matchmaking true, the scheduled launch goes to
     * MainActivity with the MATCHMAKING action instead of the package launch intent.
     */
    public static void restartApp(Activity act,boolean matchmaking) {

        // recupero il package
        final Intent mStartActivity;
        final int mPendingIntentId;
        final PendingIntent mPendingIntent;
        final AlarmManager mgr;
        mStartActivity = act.getPackageManager().getLaunchIntentForPackage(act.getPackageName());

        try {
            if(matchmaking){
                final Intent intent = new Intent(act, net.solmerix.android.thekingdom.MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity at the top of the task
                // and delivers the MATCHMAKING action to it instead of creating a new instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setAction("MATCHMAKING");
                mPendingIntentId = 0;
                // FLAG_ONE_SHOT lets this pending intent fire only once.
                mPendingIntent = PendingIntent.getActivity(act, mPendingIntentId, intent, PendingIntent.FLAG_ONE_SHOT);
                mgr = (AlarmManager) act.getSystemService(Context.ALARM_SERVICE);
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
            }else{
                mPendingIntentId = 0;
                // FLAG_CANCEL_CURRENT discards any earlier pending intent with the same id 0, so
                // the fresh launch intent is the one that fires.
                mPendingIntent = PendingIntent.getActivity(act, mPendingIntentId, mStartActivity,
                        PendingIntent.FLAG_CANCEL_CURRENT);
                mgr = (AlarmManager) act.getSystemService(Context.ALARM_SERVICE);
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
            }


        } catch (Exception e) {
            // If scheduling fails, the launch intent is started at once instead of after the
            // delay.
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            act.startActivity(mStartActivity);
        }
        // Runs on every path, so the current activity closes whether the relaunch was scheduled or
        // started directly.
        act.finish();
    }

    /**
     * Null or empty input returns false before the platform email pattern is applied.
     */
    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static void releaseWakeLock(final PowerManager.WakeLock wakelock){
        try{
            logDebug("THEKINGDOM-clib","QUI FACCIO RELASE SU WAKE ");

            // Releasing a lock that is not held throws, so release happens only when isHeld
            // reports true; any other failure is logged and swallowed.
            if(wakelock.isHeld()) wakelock.release();
        }catch (Exception e){
            logException("THEKINGDOM-clib", e);
        }

    }

    /**
     * Shows a dialog without disturbing the activity's hidden system bars: the window is
     * non-focusable while it appears, then gets the supplied visibility flags and becomes
     * focusable again. Each step has its own try, so a failure in one does not skip the next.
     */
    public static void showImmersiveDialog(Dialog d, int systemUiVisibiltyValue){
        try{
            // Must come before show(): a focusable dialog window appearing would otherwise bring
            // the system bars back.
            d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }catch(Exception e){
            logException("THEKINGDOM-clib", e);
        }
        try{
            // Exceptions from show() are ignored without logging.
            d.show();
        }catch(Exception e){
        }
        try{
            // Applied after show() so the flags reach the displayed window; focus is restored only
            // once the flags are in place.
            d.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibiltyValue);
            d.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }catch(Exception e){
            logException("THEKINGDOM-clib", e);
        }
    }

    /**
     * Computes where the drawable actually appears inside an ImageView as {left, top, width,
     * height}, assuming the image is centred. Example: a 100 by 200 drawable at scale 2 in a 300
     * by 400 view gives width 200, height 400, left 50, top 0.
     */
    public static int[] getDisplayedImageBounds(ImageView imageView) {

        int[] bounds = new int[4];

        // Returns all zeros when there is no view or nothing to measure.
        if (imageView == null || imageView.getDrawable() == null) {
            return bounds; // No bounds because we don't have a drawable.
        }

        float[] f = new float[9];
        // Only the scale entries of the 3 by 3 image matrix are used; its translation entries are
        // ignored, and the offset is recomputed by centring.
        imageView.getImageMatrix().getValues(f);

        // Get the scale and translation from the matrix of the ImageView.
        final float scaleX = f[Matrix.MSCALE_X];
        final float scaleY = f[Matrix.MSCALE_Y];

        // Get the intrinsic dimensions of the drawable.
        Drawable d = imageView.getDrawable();
        int intrinsicWidth = d.getIntrinsicWidth();
        int intrinsicHeight = d.getIntrinsicHeight();

        // Calculate the dimensions of the actual image inside of the ImageView.
        final int width = Math.round(intrinsicWidth * scaleX);
        final int height = Math.round(intrinsicHeight * scaleY);

        // Get the offset of the displayed image location within the ImageView.
        final int deltaX = (imageView.getWidth() - width) / 2;
        // Half the leftover space on each axis; negative when the scaled image is larger than the
        // view.
        final int deltaY = (imageView.getHeight() - height) / 2;

        bounds[0] = deltaX;
        bounds[1] = deltaY;
        bounds[2] = width;
        bounds[3] = height;
        return bounds;
    }

    /**
     * Shows the card dialog with no extra action button; when flagResetAiuti is true the positive
     * button is left out entirely.
     */
    public static void showCardDialogWithFlag(final Activity act, final Carta carta,
                                              final DialogInterface.OnClickListener listener, final int cancardStr, final boolean flagResetAiuti) {
        showCardDialogWithAction(act, carta, listener, cancardStr, flagResetAiuti, null);
    }

    /**
     * Builds the card dialog from the dialog_carta layout: title in capitals, card image capped at
     * 200, and the special-effect text, each with its own font. Any exception while building or
     * showing is logged, and no dialog appears.
     */
    public static void showCardDialogWithAction(final Activity act, final Carta carta,
                                                final DialogInterface.OnClickListener listener, final int cancardStr, final boolean flagResetAiuti, final DialogInterface.OnClickListener listenerAzione) {
        try {
            logDebug("THEKINGDOM-clib", "APRODIALOGCARTA " + flagResetAiuti);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act, R.style.TheKingdom_Widget_Dialog_Transparent);

            View vgl = act.getLayoutInflater().inflate(R.layout.dialog_carta, null);
            TextView tvt = (TextView) vgl.findViewById(R.id.textViewTitoloCarta);
            tvt.setTypeface(AppController.getInstance().getTypeface("font_KOMIKAX_.ttf"));
            tvt.setText(carta.titolocarta());
            tvt.setAllCaps(true);
            ImageView imv = (ImageView) vgl.findViewById(R.id.imageViewCartaDialog);
            // A single size of 200 with height 0 makes Picasso scale to width 200 keeping the
            // aspect ratio, and onlyScaleDown prevents enlarging.
            loadCardImage(imv,carta,200,false);

            TextView textv = (TextView) vgl.findViewById(R.id.textViewCartaSpecial);
            textv.setText(carta.effettospeciale());
            textv.setTypeface(AppController.getInstance().getTypeface("font_Champagne_Limousines.ttf"));

            // The positive button uses cancardStr as a string resource id together with the
            // caller's listener; it is omitted when flagResetAiuti is set.
            if (!flagResetAiuti) {
                alertDialogBuilder.setPositiveButton(cancardStr, listener);
            }
            // With an action listener, the negative button becomes the sblocca action; otherwise
            // it is an annulla button whose listener does nothing, so the click only closes the
            // dialog.
            if (listenerAzione != null) {
                alertDialogBuilder.setNegativeButton(R.string.sblocca, listenerAzione);
            } else {
                alertDialogBuilder.setNegativeButton(R.string.annulla, new NoOpClickListener());
            }

            alertDialogBuilder.setView(vgl);
            Dialog alertDialog = alertDialogBuilder.create();
            // Copies the activity's current system UI visibility so the dialog keeps the same bars
            // hidden.
            final int opts = act.getWindow().getDecorView().getSystemUiVisibility();
            showImmersiveDialog(alertDialog, opts);
        }catch(Exception e){
            logException("THEKINGDOM-clib", e);
        }
    }

    /**
     * Loads a card picture bounded by maxSize in width only (height 0), without a callback.
     */
    public static void loadCardImage(ImageView imageLoader, Carta carta, int maxSize, boolean fade) {
        loadCardImage(imageLoader, carta, maxSize, 0, fade,null);
    }

    public static void loadCardImage(ImageView imageLoader, Carta carta, int w, int h, boolean fade) {
        loadCardImage(imageLoader, carta, w, h, fade,null);
    }

    /**
     * Resolves the card's resource; if getResourceCarta throws, an empty name is passed so
     * loadImage shows the card back.
     */
    public static void loadCardImage(ImageView imageLoader, Carta carta, int w, int h, boolean fade, com.squareup.picasso.Callback callback) {
        try{
            loadImage(imageLoader,carta.getResourceCarta(),w,h,fade,callback);

        }catch(Exception e){
            loadImage(imageLoader,"",w,h,fade,callback);
        }
    }

    public static void loadImage(ImageView imageLoader, Object resource, int maxSize, boolean fade) {
        loadImage(imageLoader,resource,maxSize,0,fade,null);
    }

    /**
     * Loads a String or Integer resource into the view through Picasso. Strings starting with http
     * are looked up first in the storage directory by their last path segment and otherwise
     * fetched from the network. Other non-empty strings are file names in the storage directory.
     * Empty names and missing files show carte_retro. Integers are drawable ids, and other types
     * load nothing. Sizes at or below zero on both axes mean no resize; otherwise the image is
     * resized to w by h only if it is larger. Picasso is always bound to MainActivity.activity,
     * not the view's context.
     */
    public static void loadImage(ImageView imageLoader, Object resource, int w, int h, boolean fade, com.squareup.picasso.Callback callback) {
        try {
            File f;
            if (resource instanceof String){
                String rissrc = resource.toString();

                // An indexOf result of 0 means the string starts with http, which also covers
                // https addresses.
                if(rissrc.indexOf("http")==0){
                    // The cache file name is everything after the last slash, so two URLs ending
                    // in the same segment share one local file.
                    String nomefile = rissrc.substring(rissrc.lastIndexOf("/")+1);
                    logDebug("THEKINGDOM-clib","QUI EROE CON "+rissrc+" FADE "+fade+" "+w+" "+h);

                    f = new File(getStorageDir(imageLoader.getContext()),nomefile);

                    // A cached copy wins over the network; with fade off it also skips the
                    // placeholder.
                    if (f.exists()) {
                        if (fade) {
                            if(w<=0&&h<=0) Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(f).into(imageLoader, callback);
                            else Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(f).resize(w, h).onlyScaleDown().into(imageLoader, callback);
                        } else {
                            if(w<=0&&h<=0) Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(f).noFade().noPlaceholder().into(imageLoader, callback);
                            else Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(f).noFade().noPlaceholder().resize(w, h).onlyScaleDown().into(imageLoader, callback);
                        }

                    }else{
                        // Remote loads keep carte_retro as the placeholder in both fade modes.
                        if (fade) {
                            if(w<=0&&h<=0) Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(rissrc).placeholder(R.drawable.carte_retro).into(imageLoader,callback);
                            else Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(rissrc).placeholder(R.drawable.carte_retro).resize(w,h).onlyScaleDown().into(imageLoader, callback);
                        } else {
                            if(w<=0&&h<=0) Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(rissrc).placeholder(R.drawable.carte_retro).noFade().into(imageLoader, callback);
                            else Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(rissrc).placeholder(R.drawable.carte_retro).noFade().resize(w, h).onlyScaleDown().into(imageLoader, callback);
                        }
                    }

                }else{
                    if(rissrc.length()>0){
                        // In low-resolution mode, a name with a dot after its first character is
                        // tried as its __min variant (eroe.png becomes eroe__min.png); if that
                        // file is absent, the original name is restored.
                        if(OpzioniGlobali.bassa_risoluzione&&rissrc.indexOf(".")>0){
                            String extrisorsa = rissrc.substring(rissrc.lastIndexOf(".")+1);
                            rissrc = rissrc.substring(0,rissrc.lastIndexOf("."))+"__min."+extrisorsa;
                            if(!new File(getStorageDir(imageLoader.getContext()),rissrc).exists()) rissrc = resource.toString();
                        }
                        // Relative names are resolved inside the storage directory; a missing file
                        // falls back to carte_retro rather than a download.
                        f = new File(getStorageDir(imageLoader.getContext()),rissrc);

                        if (f.exists()) {
                            if (fade) {
                                if(w<=0&&h<=0)  Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(f).into(imageLoader, callback);
                                else Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(f).resize(w, h).onlyScaleDown().into(imageLoader, callback);
                            } else {
                                if(w<=0&&h<=0)  Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(f).noFade().noPlaceholder().into(imageLoader, callback);
                                else Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(f).noFade().noPlaceholder().resize(w, h).onlyScaleDown().into(imageLoader, callback);
                            }

                        }else{

                            if (fade) {
                                if(w<=0&&h<=0) Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(R.drawable.carte_retro).into(imageLoader,callback);
                                else Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(R.drawable.carte_retro).resize(w,h).onlyScaleDown().into(imageLoader, callback);
                            } else {
                                if(w<=0&&h<=0) Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(R.drawable.carte_retro).noFade().noPlaceholder().into(imageLoader, callback);
                                else Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(R.drawable.carte_retro).noFade().noPlaceholder().resize(w,h).onlyScaleDown().into(imageLoader,callback);
                            }
                        }
                    }else{

                        // An empty string, including the fallback from loadCardImage, shows the
                        // card back.
                        if (fade) {
                            if(w<=0&&h<=0) Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(R.drawable.carte_retro).into(imageLoader,callback);
                            else Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(R.drawable.carte_retro).resize(w,h).onlyScaleDown().into(imageLoader, callback);
                        } else {
                            if(w<=0&&h<=0) Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(R.drawable.carte_retro).noFade().noPlaceholder().into(imageLoader, callback);
                            else Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(R.drawable.carte_retro).noFade().noPlaceholder().resize(w,h).onlyScaleDown().into(imageLoader,callback);
                        }
                    }
                }
            }else if(resource instanceof Integer){
                // Integer resources go straight to Picasso as drawable ids; no file lookup
                // happens.
                int rissrc = (Integer)resource;
                if (fade) {
                    if(w<=0&&h<=0) Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(rissrc).into(imageLoader,callback);
                    else Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(rissrc).resize(w,h).onlyScaleDown().into(imageLoader,callback);
                } else {
                    if(w<=0&&h<=0) Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(rissrc).noFade().noPlaceholder().into(imageLoader, callback);
                    else Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(rissrc).noFade().noPlaceholder().resize(w,h).onlyScaleDown().into(imageLoader,callback);
                }
            }
        }catch(Exception exc){
            // Any exception above ends with carte_retro loaded under the same size rule; with fade
            // off, only the placeholder is suppressed.
            logException("THEKINGDOM-clib", exc);

            logDebug("THEKINGDOM-clib","ressel vuoto carico carte_retro");
            if (fade) {
                if(w<=0&&h<=0) Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(R.drawable.carte_retro).into(imageLoader, callback);
                else Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(R.drawable.carte_retro).resize(w,h).onlyScaleDown().into(imageLoader, callback);
            } else {
                if(w<=0&&h<=0) Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(R.drawable.carte_retro).noPlaceholder().into(imageLoader, callback);
                else Picasso.with(net.solmerix.android.thekingdom.MainActivity.activity).load(R.drawable.carte_retro).noPlaceholder().resize(w,h).onlyScaleDown().into(imageLoader, callback);
            }
        }
    }

    /**
     * Shows a ring from its file in the storage directory. Without the file, tipoDiAnello -99
     * selects anello_no and any other type selects anello_def. Unlike loadImage, this uses the
     * given activity as Picasso context and applies no resize.
     */
    public static void loadRingImage(ImageView imageAnello,Anelli anello, Activity act){

        File f = new File(getStorageDir(act),anello.risorsaAnello());
        if(f.exists()){

            Picasso.with(act).load(f).into(imageAnello);
        }else{

            if(anello.tipoDiAnello == -99){
                Picasso.with(act).load(R.drawable.anello_no).into(imageAnello);
            }else Picasso.with(act).load(R.drawable.anello_def).into(imageAnello);
        }
    }

    /**
     * Returns the directory used for downloaded resources. The first successful choice is saved in
     * storage_pref and returned directly on later calls. Probing starts from the primary external
     * files directory and prefers another external volume that accepts a test file. It then falls
     * back to the first listed directory, and finally to internal files storage. The result is
     * null only if even that is not an existing directory.
     */
    public static File getStorageDir(Context c){

        File f=null;
        try{
            String storedP = AppPreferences.getInstance(c).get("storage_pref","").toString();
            // An empty saved value means nothing has been chosen yet, so the probe runs.
            if(storedP==null||storedP.equals("")){
                f = c.getExternalFilesDir(null);

                logDebug("THEKINGDOM-clib","get filedir chkbx_1 "+f);
                // Lists app-specific directories on every external volume; an unavailable volume
                // appears as a null entry.
                File[] fx = ContextCompat.getExternalFilesDirs(c, null);

                if(fx!=null&&fx.length>0){
                    logDebug("THEKINGDOM-clib","controllo "+fx.length+" elementi");
                    File fTest = null;
                    for (File fs : fx) {
                        logDebug("THEKINGDOM-clib","vedo dir "+fs);
                        // A single null entry means no usable external volume, so internal storage
                        // is tried with the same write test.
                        if(fs==null&&fx.length==1){
                            fTest = c.getFilesDir();
                            logDebug("THEKINGDOM-clib","Provo con "+fTest.getAbsolutePath());
                            File testF = new File(fTest,"temp.txt");
                            // Write test: createNewFile returns false if temp.txt already exists,
                            // so such a directory counts as unwritable here.
                            if(testF.createNewFile()){
                                testF.delete();
                                f=fTest;
                                logDebug("THEKINGDOM-clib","torno "+f.getAbsolutePath());
                                AppPreferences.getInstance(c).putValueAndCommit("storage_pref",f.getAbsolutePath(),true);
                                return f;
                            }
                        }else if(f==null||!fs.getAbsolutePath().equals(f.getAbsolutePath())){
                            // Volumes other than the primary one are write-tested, and the first
                            // that passes is saved and returned, so a writable secondary volume is
                            // preferred over the primary.
                            try{
                                fTest = fs;
                                File testF = new File(fTest,"temp.txt");

                                if(testF.createNewFile()){
                                    testF.delete();
                                    f=fTest;
                                    logDebug("THEKINGDOM-clib","torno "+f.getAbsolutePath());
                                    AppPreferences.getInstance(c).putValueAndCommit("storage_pref",f.getAbsolutePath(),true);
                                    return f;
                                }
                            }catch(Exception e){
                                logException("THEKINGDOM-clib", e);
                            }


                        }

                    }

                    // No secondary volume passed the test, so the first listed directory is saved
                    // and returned without a write test.
                    f = fx[0];
                    AppPreferences.getInstance(c).putValueAndCommit("storage_pref",f.getAbsolutePath(),true);

                    return f;

                }

            }else{
                // A saved path is returned as is, without checking existence or writability.
                return (new File(storedP));
            }
        }catch(Exception exc){
            logException("THEKINGDOM-clib", exc);
        }

        // Reached when no external directories were listed or when any exception occurred during
        // probing.
        logDebug("THEKINGDOM-clib","ultima spiaggia, getFilesDir!");
        f = c.getFilesDir();
        if(f.exists()&&f.isDirectory()){
            AppPreferences.getInstance(c).putValueAndCommit("storage_pref",f.getAbsolutePath(),true);
            logDebug("THEKINGDOM-clib","return "+f.getAbsolutePath());
        }else{
            logDebug("THEKINGDOM-clib","torno null!");
            // Nothing is saved in this case, so the next call probes again.
            f = null;
        }

        return f;
    }

    /**
     * Returns false on every path, so logDebug and logException produce no output.
     */
    public static Boolean isLoggingEnabled() {
        Boolean rit=false;
        try {
            rit=false;
        } catch (Exception e) {
            rit=false;
        }
        return rit;
    }

    /**
     * When enabled, writes the message to the debug log prefixed with the local hour, minute and
     * second; a null message is printed as text, not rejected.
     */
    public static void logDebug(final String tag, final String message) {
        if (isLoggingEnabled()) {
            // message might be null
            try {
                final Calendar now = Calendar.getInstance();
                Log.d(tag,now.get(Calendar.HOUR_OF_DAY)+":"+now.get(Calendar.MINUTE)+":"+now.get(Calendar.SECOND)+"---"+message);
            }catch(Exception e){
                Log.d(tag,"STI CAZZI "+e);
            }
        }
    }

    /**
     * When enabled, logs the exception at error level with the same time prefix and also prints
     * its stack trace.
     */
    public static void logException(final String tag, final Exception exception) {
        if (isLoggingEnabled()) {
            final Calendar now = Calendar.getInstance();
            Log.e(tag,now.get(Calendar.HOUR_OF_DAY)+":"+now.get(Calendar.MINUTE)+":"+now.get(Calendar.SECOND)+"--- EXCEPTION",exception);
            exception.printStackTrace();
        }
    }


    /**
     * Scans all networks and reports connected ones in two flags: enabled for Wi-Fi, WiMAX or
     * Ethernet, and checked for mobile or Bluetooth. Both can be set at once, and both keep their
     * initial values when nothing is connected.
     */
    public static Options getNetworkState(Context context)
    {
        Options wifiEnabled = new Options();

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Lollipop and later enumerate Network handles and fetch each one's info, skipping those
        // that return none; older versions use the NetworkInfo array directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = connectivityManager.getAllNetworks();
            for (Network currentNetwork : networks) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(currentNetwork);
                if (networkInfo == null) continue;
                if ((networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                        || (networkInfo.getType() == ConnectivityManager.TYPE_WIMAX)
                        || (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET)) {
                    if (networkInfo.isConnected()) {
                        //IT use wifi
                        wifiEnabled.enabled = true;
                    }
                }

                if ((networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                        || (networkInfo.getType() == ConnectivityManager.TYPE_BLUETOOTH)) {
                    if (networkInfo.isConnected()) {
                        //It use mobile or bluetooth
                        wifiEnabled.checked = true;
                    }
                }
            }
        } else {
            //get total network info and handle as before
            NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();

            for (NetworkInfo networkInfo : networks) {
                if ((networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                        || (networkInfo.getType() == ConnectivityManager.TYPE_WIMAX)
                        || (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET)
                        ) {
                    if (networkInfo.isConnected()) {
                        //IT use wifi
                        wifiEnabled.enabled = true;
                    }
                }

                if ((networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                        || (networkInfo.getType() == ConnectivityManager.TYPE_BLUETOOTH)
                        ) {
                    if (networkInfo.isConnected()) {
                        //It use mobile or bluetooth
                        wifiEnabled.checked = true;
                    }

                }
            }

        }
        return wifiEnabled;
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline: 10 dp at 480 dpi gives 30 px.
     */
    public static float dpToPx(final float valueInDp, final Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return valueInDp * (metrics.densityDpi / 160f);
    }


    /**
     * Opens the store page for this app's own package, read from the pkg_app string.
     */
    public static void openAppStorePage(final Activity act) {
        openStorePage(act,act.getApplicationContext().getString(R.string.pkg_app));
    }
    /**
     * Goes straight to the store page without a confirmation dialog.
     */
    public static void openStorePage(final Activity act, final String pkgAppName) {
        showRatingDialog(act,pkgAppName,false,null);
    }

    /**
     * With showDialog true, it asks first using text as the message: OK opens the store page, and
     * cancel has no listener, so it only closes the dialog. Otherwise the store page opens at
     * once.
     */
    public static void showRatingDialog(final Activity act, final String pkgAppName, final boolean showDialog, final String text) {

        if(showDialog){
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act, R.style.TheKingdom_Widget_Dialog_Alert);
            alertDialogBuilder.setTitle(act.getString(R.string.attenzione));
            alertDialogBuilder.setMessage(text);
            alertDialogBuilder.setPositiveButton(act.getString(R.string.ok),
                    new MarketClickListener(act, pkgAppName));

            alertDialogBuilder.setNegativeButton(act.getString(R.string.annulla),
                    null);

            final Dialog alertDialog = alertDialogBuilder.create();
            final int opts = act.getWindow().getDecorView().getSystemUiVisibility();


            showImmersiveDialog(alertDialog, opts);
        }else{

            openMarketLink(act,"market://details?id=",pkgAppName);
        }


    }

    /**
     * Returns a view intent for a fixed web address; the caller starts it.
     */
    public static Intent getFacebookIntent(){
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/100000000000000"));
    }

    /**
     * Opens fixedLink followed by the package name. It first retargets the store app's launch
     * intent to a view action with that link. When the store app is not installed, the launch
     * intent is null, the call throws, and a plain view intent is started instead.
     */
    public static void openMarketLink(final Activity act, String fixedLink, String pkgAppName) {
        Intent intent;
        try {
            intent = act.getPackageManager().getLaunchIntentForPackage("com.android.vending");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(fixedLink + pkgAppName));

            act.startActivity(intent);
        } catch (Exception exc) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fixedLink + pkgAppName));
            act.startActivity(intent);
        }

    }

    /**
     * Returns -1 if the package manager does not know this package.
     */
    public static int getVersionCode(Context context){
        int v = -1;
        try {
            v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return v;
    }

    /**
     * Returns an empty string if the package is not found.
     */
    public static String getVersionName(Context context){
        String v = "";
        try {
            v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return v;
    }

    /**
     * Builds the flags that hide the system bars: low profile and hidden navigation everywhere,
     * fullscreen and stable-layout flags from Jelly Bean, and sticky immersive from KitKat so
     * swiped-in bars hide again on their own.
     */
    public static int getSystemUiFlags(){
        int flags = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            flags = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        return flags;
    }

    /**
     * Applies the flags once; setupImmersiveMode only installs the listener that reapplies them,
     * so callers need both calls for the bars to start hidden and stay hidden.
     */
    public static void hideSystemUi(View mContentView) {
        mContentView.setSystemUiVisibility(getSystemUiFlags());
    }

    /**
     * Installs a listener that reapplies getSystemUiFlags whenever system UI visibility changes,
     * so bars revealed by the user are hidden again.
     */
    public static void setupImmersiveMode(Activity act, View mContentView) {

        // Before Jelly Bean, the window fullscreen flag hides the status bar, since the view-level
        // fullscreen flags are not applied there.
        if (act != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Listens for system UI visibility changes
        mContentView.setOnSystemUiVisibilityChangeListener(
                new SystemUiListener(mContentView));

    }


    /**
     * Current time formatted as year-month-day hour:minute:second in UTC; a new formatter per call
     * means no SimpleDateFormat, which is not thread-safe, is shared between threads.
     */
    public static String getUtcTimestamp() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String utcTime = formatter.format(new Date());

        return utcTime;
    }

    /**
     * Sends a request with a 20 second timeout, one retry and backoff 1.0. Under Volley's
     * DefaultRetryPolicy, the retry's timeout grows by timeout times backoff, giving it 40
     * seconds.
     */
    public static void httpRequest(Context c, int method,String tag, final Response.Listener<String> listener, final Response.ErrorListener errorListener,Map<String, String> p){
        httpRequestWithTimeout(c,method,tag,listener,errorListener,p,20000,1,1.0f);
    }

    /**
     * Builds a ServerRequest that uses the tag as its URL, passes the method again as its auth
     * mode, and passes the URL as its referer. Volley's POST method value is 1, so POST requests
     * get the Referer header and the CSRF parameter, while GET (0) gets neither.
     */
    public static void httpRequestWithTimeout(Context c, int method,String tag, final Response.Listener<String> listener, final Response.ErrorListener errorListener,Map<String, String> p,int maxTimeOut, int retries,float backoff){
        logDebug("THEKINGDOM-clib", "httpRequest "+method+ " - "+tag+" (timeout "+maxTimeOut+", max "+retries+", backoff "+backoff);


        StringRequest strReq = new ServerRequest(method, tag,
                listener, errorListener,method, tag, c, p);
        // DefaultRetryPolicy takes the initial timeout in milliseconds, the number of retries and
        // the backoff multiplier.
        strReq.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(maxTimeOut,
                retries,backoff));

        // Every request is queued under the same THEKINGDOM-clib tag, whatever endpoint it
        // targets.
        AppController.getInstance().addToRequestQueue(strReq, "THEKINGDOM-clib");
    }

    /**
     * Returns true only when Play Services report success. For errors the user can resolve, the
     * library's error dialog is shown with request code 9000; otherwise nothing is shown. Either
     * way the result is false.
     */
    public static boolean checkPlayServices(final Activity act) {
        int REQ = 9000;
        final com.google.android.gms.common.GoogleApiAvailability gAPI = com.google.android.gms.common.GoogleApiAvailability.getInstance();
        int result = gAPI.isGooglePlayServicesAvailable(act);
        if (result != ConnectionResult.SUCCESS) {
            if (gAPI.isUserResolvableError(result)) {
                gAPI.getErrorDialog(act, result, REQ).show();
            } else {
                logDebug("THEKINGDOM-clib", "This device is not supported.");

            }
            return false;
        }
        return true;
    }

    /**
     * Reads total RAM from the first line of /proc/meminfo (in kB), formats it with up to two
     * decimals in the largest unit above 1, and sets highRes for larger memory. Example: 3,000,000
     * kB is about 2.86 GB and sets highRes; 1,500,000 kB is about 1.43 GB and sets it only above
     * SDK 19. On a read error, totalRam is an empty string.
     */
    public static TotalRam readTotalRam(){
        DecimalFormat df = new DecimalFormat("#.##");
        RandomAccessFile reader;
        String hr="";
        TotalRam tr = new TotalRam();
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            String load = reader.readLine();

            // Get the Number value from the string
            Pattern p = Pattern.compile("(\\d+)");
            // All digit runs are scanned and the last one is kept; the first meminfo line carries
            // a single number, the total.
            Matcher m = p.matcher(load);
            String value = "";
            while (m.find()) {
                value = m.group(1);
            }
            reader.close();

            double totRam = Double.parseDouble(value);
            //Since total ram is in kB
            double mb = totRam / 1024.0;
            double gb = totRam / 1048576.0;
            double tb = totRam / 1073741824.0;

            if (tb > 1) {
                tr.highRes = true;
                hr= df.format(tb).concat(" TB");

            } else if (gb > 1) {

                // In this branch gb is already above 1, so between 1 and 2 GB highRes needs an SDK
                // above 19, and above 2 GB it is set regardless. Below 1 GB, highRes is never set
                // here.
                if(gb>=0.9&&gb<=2.0){
                    if(android.os.Build.VERSION.SDK_INT>19) tr.highRes = true;

                }else if(gb>2.0) tr.highRes = true;
                hr = df.format(gb).concat(" GB");

            } else {
                if (mb > 1) {

                    hr = df.format(mb).concat(" MB");
                } else {

                    hr = df.format(totRam).concat(" KB");
                }
            }

        } catch (IOException exc) {
            logException("THEKINGDOM-clib", exc);
        }
        tr.totalRam = hr;
        logDebug("THEKINGDOM-clib", "QUI CON ram "+tr.totalRam+" hg "+tr.highRes);
        return tr;

    }

}
