/*
 * Runs the splash-screen startup sequence: an optional update check, then the image resource
 * download, then login or account creation, then the three card decks, and finally the daily
 * rewards list, after which the screen closes itself. The steps are static methods that reach the
 * screen's views and context through the static currentActivity and call each other from network
 * callbacks: continueStartup, downloadResources, startImageDownload, onResourcesReady, startLogin,
 * handleLoginResponse, checkCardsLoaded, loadKnightCards, loadMonsterCards, showWizard and
 * requestDailyRewards. Many network failures fall back to loadLocalData, which rebuilds the
 * OpzioniGlobali state from saved settings, but only once OpzioniGlobali.primoaccesso is false.
 * Account recovery is tracked by the recoveringAccount and recoveryEnabled flags, plus a saved
 * "recoveryUsername" preference that survives a relaunch of the screen with intent data.
 */
package net.solmerix.android.thekingdom.act;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.models.Ricompense;
import net.solmerix.android.thekingdom.utils.AppPreferences;
import net.solmerix.android.thekingdom.utils.KingdomUtils;
import net.solmerix.android.thekingdom.utils.Options;

/**
 * Splash activity whose instance is stored in currentActivity during onCreate, so the static chain
 * methods below can find its panels, show dialogs on it and finish it.
 */
public class Activity_Splash_Intro extends AppCompatActivity {

    /**
     * Set in onCreate and read by every static step. Those steps must therefore run only after
     * onCreate, and they always act on the most recently created splash instance.
     */
    static Activity currentActivity;
    /**
     * Public flag that requestDailyRewards resets to false; in this class it is otherwise only
     * written to the log.
     */
    public static boolean rewardsPending = false;
    /**
     * True while an account recovery is under way. It makes downloadResources fetch from the
     * personal-cards URL with no parameters, and it sends a successful login to downloadResources
     * instead of checkCardsLoaded. onResourcesReady resets it once the recovered data is in place.
     */
    static boolean recoveringAccount = false;
    /**
     * Loaded from the saved recovery setting in onCreate. When true, continueStartup looks for
     * intent data to resume a recovery, and a successful credential login sets recoveringAccount
     * as well.
     */
    static boolean recoveryEnabled = false;
    /**
     * Window decor view captured in onCreate so onWindowFocusChanged can hide the system bars
     * again.
     */
    private View decorView;

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home item is consumed here with no action, so it never reaches the default handling.
        boolean state = true;

        switch (menuItem.getItemId()) {
            case android.R.id.home:
                return state;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Logs in with a two-request exchange. The first request returns either a bare token or a full
     * login record. A bare token is sent back with the stored credentials and current stats in a
     * second request, whose reply is parsed by handleLoginResponse. A full record is parsed at
     * once, and the stats are then synced with a second request whose outcome is ignored. Either
     * way the flow ends in checkCardsLoaded, downloadResources or loadLocalData.
     */
    public static void startLogin(final Activity act) {
        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "faccio login !! ");

        // The numeric version code becomes a string path segment; with version 42 and language
        // "it" the URL is loginUrl + "42/it/".
        String version = "" + KingdomUtils.getVersionCode(act);
        String lingua = Locale.getDefault().getLanguage();

        KingdomUtils.httpRequestWithTimeout(act, 0, KingdomUtils.loginUrl + version + "/" + lingua + "/", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply that contains the "|-|" separator is already a full login record
                        // and skips the credential step. Anything else, including null, is treated
                        // as a token that still needs credentials.
                        if (response == null || response.trim().indexOf("|-|") < 0) {
                            KingdomUtils.logDebug("THEKINGDOM-SPLASH", "dopo test DEVO loggarmi con token " + response);
                            // Stored credentials default to the empty string, so the null checks
                            // below only matter if the preference store itself returns null.
                            String username = AppPreferences.getInstance(act).get(act.getString(R.string.shared_username), "").toString();
                            String password = AppPreferences.getInstance(act).get(act.getString(R.string.shared_password), "").toString();
                            // With no token or no saved username or password, the user must choose
                            // a login method: the login panel is shown, the waiting panel is
                            // hidden, and the chain stops here until a button starts
                            // createAccount.
                            if (response == null || response.length() <= 0
                                    || username == null || password == null
                                    || username.length() <= 0 || password.length() <= 0) {
                                act.findViewById(R.id.linlay_login).setVisibility(View.VISIBLE);
                                act.findViewById(R.id.linlay_wait_login).setVisibility(View.GONE);
                                return;
                            }
                            // The keys for username and password come from string resources, so
                            // the server's field names are set by those resources.
                            Map<String, String> params = new HashMap<>();
                            params.put(act.getString(R.string.shared_username), username);
                            params.put(act.getString(R.string.shared_password), password);
                            // The current values behind getForum, getLevel and getObjectivesDone
                            // travel with the login under the keys "o", "l" and "obt".
                            params.put("o", "" + SharedSettings.getForum(act.getApplicationContext()));
                            params.put("l", "" + SharedSettings.getLevel(act.getApplicationContext()));
                            params.put("obt", "" + SharedSettings.getObjectivesDone(act.getApplicationContext()));
                            // The token from the first reply is sent back under the CSRF key,
                            // tying the second request to the first.
                            params.put(act.getString(R.string.csrfmiddlewaretoken), response);

                            KingdomUtils.httpRequestWithTimeout(act, 1, KingdomUtils.loginUrl, new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response2) {
                                            KingdomUtils.logDebug("THEKINGDOM-SPLASH", "QUI FINITO LOGIN " + response2 + " " + recoveringAccount);

                                            try {
                                                // Parses the record into preferences and
                                                // OpzioniGlobali. A short or non-numeric reply
                                                // throws here and is reported by the toast below,
                                                // and the chain then stops.
                                                handleLoginResponse(response2, act);

                                                // With recovery enabled from a previous run, this
                                                // login belongs to a recovered account, so its
                                                // personal cards are downloaded next instead of
                                                // checking the decks.
                                                if (recoveryEnabled) recoveringAccount = true;

                                                if (recoveringAccount) downloadResources();
                                                else checkCardsLoaded();
                                            } catch (Exception e) {
                                                KingdomUtils.logException("THEKINGDOM-SPLASH", e);
                                                Toast.makeText(act, R.string.errore_riprova, Toast.LENGTH_LONG).show();
                                            }

                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            KingdomUtils.logDebug("THEKINGDOM-SPLASH", "errore " + error);
                                            // A VolleyError with a networkResponse means the
                                            // server answered with an error status. Without one,
                                            // the request never got an answer, for example because
                                            // of a timeout or no connection.
                                            if (error.networkResponse != null) {
                                                KingdomUtils.logDebug("THEKINGDOM-SPLASH", "onErrorResponse con status code " + error.networkResponse.statusCode);
                                                switch (error.networkResponse.statusCode) {
                                                    // A 401 or a 403 is only logged, so the panels stay
                                                    // as they were and no further step runs.
                                                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                                                        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "errore di autenticazione! account non attivo!");
                                                        break;
                                                    case HttpURLConnection.HTTP_FORBIDDEN:
                                                        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "errore di autenticazione!");
                                                        break;
                                                    default:
                                                        Toast.makeText(act.getApplicationContext(), R.string.errore_imprevisto_riprova, Toast.LENGTH_LONG).show();
                                                        break;
                                                }
                                            } else {
                                                KingdomUtils.logDebug("THEKINGDOM-SPLASH", "" + AppPreferences.getInstance(act).get(act.getString(R.string.shared_username), ""));
                                                // Without a server answer, a device that has logged
                                                // in before (it has a saved username) continues
                                                // offline from saved data. Otherwise it can only ask
                                                // the user to retry.
                                                if (AppPreferences.getInstance(act).get(act.getString(R.string.shared_username), "").toString().length() > 0) {
                                                    loadLocalData();
                                                } else {
                                                    KingdomUtils.logDebug("THEKINGDOM-SPLASH", "onErrorResponse sss SENZA status code (1)");
                                                    Toast.makeText(act.getApplicationContext(), R.string.errore_rete_riprova, Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }
                                    }, params, 20000,
                                    0, 1.0F);
                            // Ends the token branch so the already-logged-in code below does not
                            // run a second time.
                            return;
                        }

                        // A reply that already holds the separator is parsed directly. This call
                        // is not wrapped in a try, so a malformed record throws out of this
                        // callback.
                        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "dopo test direi LOGGATO !" + response);
                        handleLoginResponse(response, act);

                        // The stats are sent without credentials; the server's reply is not used,
                        // and both outcomes continue to checkCardsLoaded.
                        Map<String, String> params = new HashMap<>();
                        params.put("o", "" + SharedSettings.getForum(act.getApplicationContext()));
                        params.put("l", "" + SharedSettings.getLevel(act.getApplicationContext()));
                        params.put("obt", "" + SharedSettings.getObjectivesDone(act.getApplicationContext()));
                        KingdomUtils.httpRequestWithTimeout(act, 1, KingdomUtils.loginUrl, new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String ignore) {
                                        checkCardsLoaded();
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "errore " + error);
                                        checkCardsLoaded();
                                    }
                                }, params, 20000,
                                0, 1.0F);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "errore " + error);
                        // Handles failure of the first request: any HTTP status gives a generic
                        // error toast, and no answer at all falls back to offline data for known
                        // users.
                        if (error.networkResponse != null) {
                            KingdomUtils.logDebug("THEKINGDOM-SPLASH", "onErrorResponse con status code " + error.networkResponse.statusCode);
                            int status = error.networkResponse.statusCode;
                            Toast.makeText(act.getApplicationContext(), R.string.errore_imprevisto_riprova, Toast.LENGTH_LONG).show();
                        } else {
                            if (AppPreferences.getInstance(act).get(act.getString(R.string.shared_username), "").toString().length() > 0) {
                                loadLocalData();

                            } else {
                                KingdomUtils.logDebug("THEKINGDOM-SPLASH", "onErrorResponse SENZA status code (2)");
                                Toast.makeText(act.getApplicationContext(), R.string.errore_rete_riprova, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }, null, 20000,
                0, 1.0F);
    }

    /**
     * Parses a login record with fields split by "|-|". By index: 0 token, 1 nomeutente, 2 to 5
     * the four avatars, 6 remote oroattuale, 7 the level, 8 the objectives-done string, 9
     * gemmettuale, and optionally 10 a kingdom list and 11 serialized objectives. At least ten
     * fields are needed, and fields 2 to 7 and 9 must be integers, or an
     * ArrayIndexOutOfBoundsException or NumberFormatException reaches the caller. Everything
     * parsed is then written back to SharedSettings.
     */
    static void handleLoginResponse(final String response2, final Activity act) {

        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "RESPONSE " + response2);

        // Both "|" and "-" sit inside an escaped regex, so "a|-|b" splits into "a" and "b" while a
        // lone "|" or "-" stays part of a field.
        String[] splittato = response2.split("\\|-\\|");

        // The first field replaces the stored CSRF token, so the next exchange uses the new value.
        AppPreferences.getInstance(act).putValueAndCommit(act.getString(R.string.csrfmiddlewaretoken), splittato[0], true);

        OpzioniGlobali.nomeutente = splittato[1];

        OpzioniGlobali.avatar1 = Integer.parseInt(splittato[2]);
        OpzioniGlobali.avatar2 = Integer.parseInt(splittato[3]);
        OpzioniGlobali.avatar3 = Integer.parseInt(splittato[4]);
        OpzioniGlobali.avatar4 = Integer.parseInt(splittato[5]);

        int oroRemoto = Integer.parseInt(splittato[6]);

        // The larger of the local and remote values is kept: local 300 and remote 250 keeps 300,
        // and local 100 and remote 250 takes 250.
        if (oroRemoto > OpzioniGlobali.oroattuale) OpzioniGlobali.oroattuale = oroRemoto;

        // saveForum stores OpzioniGlobali.oroattuale, the same value startLogin later sends as
        // parameter "o".
        SharedSettings.saveForum(act.getApplicationContext(), OpzioniGlobali.oroattuale);

        SharedSettings.saveLevel(act.getApplicationContext(), Integer.parseInt(splittato[7]));

        SharedSettings.saveObjectivesDone(act.getApplicationContext(), splittato[8]);

        OpzioniGlobali.gemmettuale = Integer.parseInt(splittato[9]);

        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "SIZE " + splittato.length);

        // Field 10 is optional. A failure while saving it is only logged, so the rest of the login
        // still completes.
        if (splittato.length > 10) {
            try {
                SharedSettings.saveKingdomListRaw(act, splittato[10]);
            } catch (Exception e) {
                KingdomUtils.logException("THEKINGDOM-SPLASH", e);
            }
        }

        // When the server sends field 11, the objectives are loaded from it and saved back in
        // serialized form. Otherwise they are loaded from the locally saved missions, so
        // GameFactory ends up with objectives in both cases.
        if (splittato.length > 11) {
            try {
                GameFactory.loadObjectives(splittato[11]);

                SharedSettings.saveMissionsDone(act, GameFactory.serializeObjectives());
            } catch (Exception e) {
                KingdomUtils.logException("THEKINGDOM-SPLASH", e);
            }
        } else {
            GameFactory.loadObjectives(SharedSettings.getMissionsDone(act.getApplicationContext()));
        }

        // The saves below take their values from the OpzioniGlobali fields set above, so they must
        // run after parsing.
        SharedSettings.saveGemme(act.getApplicationContext());

        SharedSettings.saveName(act.getApplicationContext(), OpzioniGlobali.nomeutente);

        SharedSettings.saveAvatar1(act.getApplicationContext());
        SharedSettings.saveAvatar2(act.getApplicationContext());
        SharedSettings.saveAvatar3(act.getApplicationContext());
        SharedSettings.saveAvatar4(act.getApplicationContext());
        // OpzioniGlobali.oroattuale is re-read from storage so that memory matches exactly what
        // saveForum stored.
        OpzioniGlobali.oroattuale = SharedSettings.getForum(act.getApplicationContext());
    }

    /**
     * Signs up on the server, either as a guest or with an email, using a token fetched first and
     * then posted back with the credentials. A plain success stores the credentials and goes on
     * through handleLoginResponse and checkCardsLoaded. A "recover::" reply stores the returned
     * password and starts a fresh login. HTTP 409 offers to recover the existing account. The
     * progress dialog is dismissed on every path that completes a request.
     */
    static void createAccount(final String givenEmail, final String givenPassword) {
        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "partiasynkCreaUtente con username " + givenEmail);

        // The progress dialog is not cancelable, so the user waits until one of the callbacks
        // dismisses it.
        final ProgressDialog pd = new ProgressDialog(currentActivity);
        pd.setMessage(currentActivity.getString(R.string.creo_account));
        pd.setCancelable(false);
        int flags = currentActivity.getWindow().getDecorView().getSystemUiVisibility();
        KingdomUtils.showImmersiveDialog(pd, flags);

        final String username;
        final String password;
        final boolean guest;

        // A null or empty email means a guest signup with a generated identity.
        if (givenEmail == null || givenEmail.length() == 0) {
            // The username is built from the current time in milliseconds, an underscore and the
            // device's ANDROID_ID, cut to at most 25 characters and given a fixed domain. For
            // example, 13 digits plus "_" plus a 16-character id makes 30 characters, of which the
            // first 25 are kept.
            String uniqueID = System.currentTimeMillis() + "_" + Settings.Secure.getString(currentActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
            username = uniqueID.substring(0, Math.min(uniqueID.length(), 25)) + "@z.eu";
            guest = true;
            // Takes the first 16 characters of a random UUID string, which include the hyphens at
            // positions 8 and 13.
            password = UUID.randomUUID().toString().substring(0, 16);
        } else {
            username = givenEmail;
            guest = false;
            if (givenPassword == null || givenPassword.length() <= 0) {
                // An email signup with no password (the Google-button and recovery paths always
                // pass null) also gets a random 16-character password.
                password = UUID.randomUUID().toString().substring(0, 16);
            } else password = givenPassword;
        }

        KingdomUtils.httpRequestWithTimeout(currentActivity, 0, KingdomUtils.signupUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "risposta " + response);
                        // An empty token only closes the dialog; the login panel stays as it was
                        // so the user can try again.
                        if (response == null || response.length() <= 0) {
                            pd.dismiss();
                        } else {
                            KingdomUtils.logDebug("THEKINGDOM-SPLASH", "faccio la post");
                            Map<String, String> params = new HashMap<>();
                            params.put(currentActivity.getString(R.string.shared_username), username);
                            // The same password is sent twice, under the password key with "1" and
                            // "2" appended.
                            params.put(currentActivity.getString(R.string.shared_password) + "1", password);
                            params.put(currentActivity.getString(R.string.shared_password) + "2", password);
                            params.put(currentActivity.getString(R.string.csrfmiddlewaretoken), response);
                            // The "guest" parameter is only added for generated guest identities.
                            if (guest) params.put("guest", "1");

                            KingdomUtils.httpRequestWithTimeout(currentActivity, 1, KingdomUtils.signupUrl, new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response2) {
                                            // Every successful signup resets the saved value
                                            // behind saveForum to 400, marks today's first access
                                            // and hides the login panel before the reply is
                                            // examined.
                                            SharedSettings.saveForum(currentActivity.getApplicationContext(), 400);
                                            SharedSettings.saveFirstAccessToday(currentActivity.getApplicationContext());
                                            currentActivity.findViewById(R.id.linlay_login).setVisibility(View.GONE);

                                            // A reply starting with "recover::" carries a
                                            // server-issued password after its 9-character prefix.
                                            // It replaces the local one, the pending
                                            // recoveryUsername is cleared, the account is marked
                                            // as not a guest, and startLogin runs a normal login
                                            // with it.
                                            if (response2.indexOf("recover::") == 0) {
                                                AppPreferences.getInstance(currentActivity).removeValueAndCommit("recoveryUsername", true);
                                                KingdomUtils.logDebug("THEKINGDOM-SPLASH", "FINITO RECOVER ACCOUNT, FACCIO LOGIN");
                                                AppPreferences.getInstance(currentActivity).putValue(currentActivity.getString(R.string.shared_username), username);
                                                AppPreferences.getInstance(currentActivity).putValueAndCommit(currentActivity.getString(R.string.shared_password), response2.trim().substring(9), true);
                                                AppPreferences.getInstance(currentActivity).putValueAndCommit(currentActivity.getString(R.string.isGuest), false, true);
                                                startLogin(currentActivity);
                                            } else {
                                                KingdomUtils.logDebug("THEKINGDOM-SPLASH", "FINITO CREARE ACCOUNT GUEST E SONO LOGGATO");

                                                // putValue is used for username and password, and
                                                // the final putValueAndCommit with the guest flag
                                                // saves all three together.
                                                AppPreferences.getInstance(currentActivity).putValue(currentActivity.getString(R.string.shared_username), username);
                                                AppPreferences.getInstance(currentActivity).putValue(currentActivity.getString(R.string.shared_password), password);
                                                AppPreferences.getInstance(currentActivity).putValueAndCommit(currentActivity.getString(R.string.isGuest), guest, true);

                                                try {
                                                    // The signup reply has the same format as a login
                                                    // record, so it is parsed the same way before the
                                                    // decks are checked.
                                                    handleLoginResponse(response2, currentActivity);
                                                    checkCardsLoaded();
                                                } catch (Exception e) {
                                                    KingdomUtils.logException("THEKINGDOM-SPLASH", e);
                                                    Toast.makeText(currentActivity, R.string.errore_riprova, Toast.LENGTH_LONG).show();
                                                }

                                            }
                                            // Runs after both branches, so the dialog closes even
                                            // when parsing failed.
                                            pd.dismiss();
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            KingdomUtils.logDebug("THEKINGDOM-SPLASH", "errore " + error);
                                            if (error.networkResponse != null) {
                                                KingdomUtils.logDebug("THEKINGDOM-SPLASH", "onErrorResponse con status code " + error.networkResponse.statusCode);
                                                // Each known status gets its own message. 409
                                                // (conflict) means the email already has an account,
                                                // and a recovery dialog is offered instead of a
                                                // toast.
                                                switch (error.networkResponse.statusCode) {
                                                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                                                        Toast.makeText(currentActivity.getApplicationContext(), "Utente creato ma non attivo! Riprova con username e password scelta...", Toast.LENGTH_LONG).show();
                                                        break;
                                                    case HttpURLConnection.HTTP_FORBIDDEN:
                                                        Toast.makeText(currentActivity.getApplicationContext(), "Errore nel login! Riprova con username e password scelta...", Toast.LENGTH_LONG).show();
                                                        break;
                                                    case HttpURLConnection.HTTP_GONE:
                                                        Toast.makeText(currentActivity.getApplicationContext(), R.string.email_non, Toast.LENGTH_LONG).show();
                                                        break;
                                                    case HttpURLConnection.HTTP_CONFLICT:
                                                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(currentActivity, R.style.TheKingdom_Widget_Dialog_Alert);
                                                        dialogBuilder.setTitle(currentActivity.getString(R.string.attenzione));
                                                        dialogBuilder.setMessage(username + " " + currentActivity.getString(R.string.recover_message));
                                                        dialogBuilder.setPositiveButton(currentActivity.getString(R.string.recupera),
                                                                new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                                        // This second, non-cancelable dialog shows progress
                                                                        // while the recovery request runs. Its OK button
                                                                        // stays hidden until the request succeeds or fails.
                                                                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(currentActivity, R.style.TheKingdom_Widget_Dialog_Alert);
                                                                        dialogBuilder.setTitle(currentActivity.getString(R.string.account_esistente));
                                                                        dialogBuilder.setMessage(currentActivity.getString(R.string.attendi_per_favore));
                                                                        dialogBuilder.setCancelable(false);
                                                                        dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                                dialog.dismiss();
                                                                                // OK closes both this screen and MainActivity only
                                                                                // when a recovery was actually started; after a
                                                                                // failed request it just dismisses.
                                                                                if (recoveringAccount) {
                                                                                    KingdomUtils.logDebug("THEKINGDOM-SPLASH", "QUI CON username " + AppPreferences.getInstance(currentActivity).get("recoveryUsername", ""));
                                                                                    if (MainActivity.activity != null) MainActivity.activity.finish();
                                                                                    currentActivity.finish();
                                                                                }
                                                                            }
                                                                        });
                                                                        final AlertDialog dialog = dialogBuilder.create();
                                                                        KingdomUtils.showImmersiveDialog(dialog, currentActivity.getWindow().getDecorView().getSystemUiVisibility());
                                                                        // The positive button is hidden right after the
                                                                        // dialog is shown, so it cannot be pressed before
                                                                        // the request completes.
                                                                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
                                                                        Map<String, String> params = new HashMap<>();
                                                                        params.put(currentActivity.getString(R.string.shared_username), username);
                                                                        // The recovery request reuses the token from the
                                                                        // first signup request, captured by this closure,
                                                                        // because the inner response parameter of the same
                                                                        // name shadows it only inside its own callback.
                                                                        params.put(currentActivity.getString(R.string.csrfmiddlewaretoken), response);
                                                                        KingdomUtils.httpRequestWithTimeout(currentActivity, 1, KingdomUtils.recoverUserUrl, new Response.Listener<String>() {
                                                                                    @Override
                                                                                    public void onResponse(String response) {
                                                                                        // Saving recoveryUsername and the recovery setting
                                                                                        // is what lets a later relaunch of this screen,
                                                                                        // through continueStartup, finish the recovery.
                                                                                        AppPreferences.getInstance(currentActivity.getApplicationContext()).putValueAndCommit("recoveryUsername", username, true);
                                                                                        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "INSERITO " + username);
                                                                                        recoveringAccount = true;
                                                                                        SharedSettings.setRecuperaEroePersonale(currentActivity.getApplicationContext(), recoveringAccount);
                                                                                        dialog.setMessage(currentActivity.getString(R.string.ti_abbiamo_inviato));
                                                                                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                                                                                    }
                                                                                },
                                                                                new Response.ErrorListener() {
                                                                                    @Override
                                                                                    public void onErrorResponse(VolleyError error) {
                                                                                        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "errore " + error);
                                                                                        if (error.networkResponse != null) {
                                                                                            KingdomUtils.logDebug("THEKINGDOM-SPLASH", "onErrorResponse con status code " + error.networkResponse.statusCode);
                                                                                            int status = error.networkResponse.statusCode;
                                                                                            // On failure the dialog's message is replaced and OK
                                                                                            // is shown again. Because recoveringAccount stays
                                                                                            // false, OK then only dismisses.
                                                                                            dialog.setMessage(currentActivity.getString(R.string.errore_imprevisto_riprova));
                                                                                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                                                                                        } else {
                                                                                            KingdomUtils.logDebug("THEKINGDOM-SPLASH", "onErrorResponse senza status code (3)");
                                                                                            dialog.setMessage(currentActivity.getString((R.string.errore_rete_riprova)));
                                                                                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                                                                                        }
                                                                                    }
                                                                                }, params, 20000,
                                                                                0, 1.0F);
                                                                    }
                                                                });
                                                        // Cancel just closes the offer, leaving the login
                                                        // panel for another choice.
                                                        dialogBuilder.setNegativeButton(R.string.annulla,
                                                                new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        dialog.dismiss();
                                                                    }
                                                                }
                                                        );
                                                        int flags = currentActivity.getWindow().getDecorView().getSystemUiVisibility();
                                                        KingdomUtils.showImmersiveDialog(dialogBuilder.create(), flags);
                                                        break;
                                                    default:
                                                        Toast.makeText(currentActivity.getApplicationContext(), R.string.errore_imprevisto_riprova, Toast.LENGTH_LONG).show();
                                                        break;
                                                }
                                            } else {
                                                KingdomUtils.logDebug("THEKINGDOM-SPLASH", "onErrorResponse senza status code (3)");
                                                Toast.makeText(currentActivity.getApplicationContext(), R.string.errore_rete_riprova, Toast.LENGTH_LONG).show();
                                            }

                                            pd.dismiss();
                                        }
                                    }, params, 20000,
                                    0, 1.0F);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The token request itself failed; the progress dialog is still closed
                        // below, so the user can press a login button again.
                        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "errore " + error);
                        if (error.networkResponse != null) {
                            KingdomUtils.logDebug("THEKINGDOM-SPLASH", "onErrorResponse con status code " + error.networkResponse.statusCode);
                            int status = error.networkResponse.statusCode;
                            Toast.makeText(currentActivity.getApplicationContext(), R.string.errore_imprevisto_riprova, Toast.LENGTH_LONG).show();
                        } else {
                            KingdomUtils.logDebug("THEKINGDOM-SPLASH", "onErrorResponse SENZA status code (4)");
                            Toast.makeText(currentActivity.getApplicationContext(), R.string.errore_rete_riprova, Toast.LENGTH_LONG).show();
                        }

                        pd.dismiss();
                    }
                }, null, 20000,
                0, 1.0F);

    }

    /**
     * Returns the Content-Length from a HEAD request, or -1 on an I/O error. A missing header also
     * gives -1, and since a local file length is never negative, such a file never matches and is
     * downloaded again.
     */
    static int getRemoteFileSize(URL url) {
        HttpURLConnection con = null;
        try {

            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("HEAD");
            con.getInputStream();
            return con.getContentLength();

        } catch (IOException e) {
            return -1;
        } finally {
            con.disconnect();
        }
    }


    /**
     * Offline fallback that fills OpzioniGlobali from saved settings and moves on to showWizard.
     * It does nothing while primoaccesso is true, so a first run cannot get past this screen
     * without the network.
     */
    static void loadLocalData() {
        if (!OpzioniGlobali.primoaccesso) {
            // The offline toast appears only when logging is enabled, so normal users get no
            // notice of working offline.
            if (KingdomUtils.isLoggingEnabled())
                Toast.makeText(currentActivity.getApplicationContext(), R.string.offline, Toast.LENGTH_LONG).show();

            // OpzioniGlobali.oroattuale is reloaded from the value saved by saveForum, replacing
            // whatever is in memory.
            OpzioniGlobali.oroattuale = SharedSettings.getForum(currentActivity.getApplicationContext());

            KingdomUtils.logDebug("THEKINGDOM-SPLASH", "ORO " + OpzioniGlobali.oroattuale);

            // Each of decks 0, 1 and 2 is loaded and sorted only when its in-memory list is empty,
            // so decks already downloaded in this session are kept.
            if (OpzioniGlobali.carteninja.size() == 0)
                OpzioniGlobali.carteninja = GameFactory.sortCardsByType(SharedSettings.loadDeck(currentActivity.getApplicationContext(), 0));

            if (OpzioniGlobali.cartecavalieri.size() == 0)
                OpzioniGlobali.cartecavalieri = GameFactory.sortCardsByType(SharedSettings.loadDeck(currentActivity.getApplicationContext(), 1));
            if (OpzioniGlobali.cartemostri.size() == 0)
                OpzioniGlobali.cartemostri = GameFactory.sortCardsByType(SharedSettings.loadDeck(currentActivity.getApplicationContext(), 2));

            OpzioniGlobali.nomeutente = SharedSettings.getName(currentActivity.getApplicationContext());
            OpzioniGlobali.gemmettuale = SharedSettings.getGemme(currentActivity.getApplicationContext());

            OpzioniGlobali.avatar1 = SharedSettings.getAvatar1(currentActivity.getApplicationContext());
            OpzioniGlobali.avatar2 = SharedSettings.getAvatar2(currentActivity.getApplicationContext());
            OpzioniGlobali.avatar3 = SharedSettings.getAvatar3(currentActivity.getApplicationContext());
            OpzioniGlobali.avatar4 = SharedSettings.getAvatar4(currentActivity.getApplicationContext());

            // Objectives come from the locally saved missions, the same source handleLoginResponse
            // uses when the server sends none.
            GameFactory.loadObjectives(SharedSettings.getMissionsDone(currentActivity.getApplicationContext()));

            showWizard();
        }
    }

    /**
     * The last step before the rewards request. When OpzioniGlobali.wizard is set, a dialog first
     * shows the faction chosen earlier, and its OK button calls requestDailyRewards. Otherwise the
     * rewards are requested at once.
     */
    static void showWizard() {
        if (OpzioniGlobali.wizard) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(currentActivity, R.style.TheKingdom_Widget_Dialog_Alert);
            LayoutInflater inflater = currentActivity.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_fazione_data, null, false);
            dialogBuilder.setView(dialogView);

            // A temporary Fazione gets only specialskill, from the saved choice, which is enough
            // for it to give the dialog image and the faction name.
            Fazione f = new Fazione();
            f.specialskill = SharedSettings.getFactionChoice(currentActivity.getApplicationContext());
            ((ImageView) dialogView.findViewById(R.id.imageViewFazioneDialog)).setImageResource(f.getDialogRes());
            ((TextView) dialogView.findViewById(R.id.textViewFazioneTitoloDialog)).setText(f.nomeFazioneo(currentActivity));
            ((TextView) dialogView.findViewById(R.id.textViewFazioneDescDialog)).setText(String.format(currentActivity.getString(R.string.dialog_fazione_scelta), f.nomeFazioneo(currentActivity)));
            dialogBuilder.setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            requestDailyRewards();
                        }
                    });

            // The dialog cannot be cancelled, so OK is the only way to continue to the rewards.
            dialogBuilder.setCancelable(false);
            int flags = currentActivity.getWindow().getDecorView().getSystemUiVisibility();
            KingdomUtils.showImmersiveDialog(dialogBuilder.create(), flags);
        } else {
            KingdomUtils.logDebug("THEKINGDOM-SPLASH", "LISTA PREMI " + rewardsPending);

            requestDailyRewards();
        }
    }

    /**
     * Clears the rewards list, sets MainActivity.launchStep to 1 and fetches the reward list.
     * Every outcome finishes this screen. A non-empty reply opens the daily rewards screen, an
     * empty one may open the info web screen, and a JSON error or network error simply closes the
     * splash.
     */
    static void requestDailyRewards() {
        rewardsPending = false;

        OpzioniGlobali.listaricompense.clear();

        MainActivity.launchStep = 1;

        KingdomUtils.httpRequestWithTimeout(currentActivity, 0, KingdomUtils.listaPremiUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            KingdomUtils.logDebug("THEKINGDOM-SPLASH", "RISPOSTA " + response);
                            // Only an empty body counts as no rewards; "[]" is non-empty, so the
                            // rewards screen still opens, with an empty list.
                            if (response.length() > 0) {
                                JSONArray jsonarray = new JSONArray(response);
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    // Each element needs "img", "selezionato", "oggi" and "tipo",
                                    // or getString and getInt throw a JSONException and the splash
                                    // just closes.
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);

                                    Ricompense ricomp = new Ricompense();
                                    ricomp.urlImg = jsonobject.getString("img");

                                    // Only the value 1 sets these flags; any other number leaves
                                    // the Ricompense defaults.
                                    int selezionato = jsonobject.getInt("selezionato");
                                    if (selezionato == 1) {
                                        ricomp.selezionato = true;
                                    }
                                    int oggi = jsonobject.getInt("oggi");
                                    if (oggi == 1) {
                                        ricomp.oggi = true;
                                    }
                                    ricomp.opzioneRicmpense = jsonobject.getInt("tipo");
                                    // "valore" and "carta" are optional; "carta" is a serialized
                                    // card handled by Carta.deserializza.
                                    if (jsonobject.has("valore"))
                                        ricomp.oroOgemme = jsonobject.getInt("valore");
                                    if (jsonobject.has("carta"))
                                        ricomp.sele = Carta.deserializza(jsonobject.getString("carta"));

                                    OpzioniGlobali.listaricompense.add(ricomp);
                                }

                                currentActivity.finish();

                                currentActivity.startActivity(new Intent(currentActivity, Activity_Ricompense_Giornaliere.class));
                            } else {
                                // With no rewards, the info web screen opens only if mostraInfoWeb
                                // survived the day check in onCreate.
                                currentActivity.finish();

                                if (OpzioniGlobali.mostraInfoWeb)
                                    currentActivity.startActivity(new Intent(currentActivity, Activity_Info_Web.class));
                            }
                        } catch (JSONException e) {
                            KingdomUtils.logException("THEKINGDOM-SPLASH", e);
                            currentActivity.finish();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        currentActivity.finish();
                    }
                }, null, 20000,
                0, 1.0F);
    }

    /**
     * Decides whether to download the decks again. If saved deck 0 or deck 1 has more than 1000
     * entries, the local copy is used, unless a forced online refresh is pending, in which case
     * that flag is reset to 0 and the download runs anyway. For example, 1200 saved cards with no
     * forced refresh goes straight to loadLocalData. Downloads run in turn: deck 0 here, then
     * loadKnightCards, then loadMonsterCards.
     */
    static void checkCardsLoaded() {
        boolean needsDownload = true;

        if (SharedSettings.loadDeck(currentActivity.getApplicationContext(), 0).size() > 1000
                || SharedSettings.loadDeck(currentActivity.getApplicationContext(), 1).size() > 1000) {
            if (!SharedSettings.isOnlineForced(currentActivity.getApplicationContext()))
                needsDownload = false;
            else SharedSettings.saveOnlineForced(currentActivity.getApplicationContext(), 0);
        }

        if (needsDownload)
            GameFactory.downloadCards(currentActivity, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            KingdomUtils.logDebug("THEKINGDOM-SPLASH", "QUI HO LA RISPOSTA HTTP:  " + response);
                            // The reply becomes deck 0 in OpzioniGlobali. checkDeckLimit then
                            // applies its limit for that deck before the chain continues.
                            OpzioniGlobali.carteninja = GameFactory.deserializeCards(0, response);
                            GameFactory.checkDeckLimit(currentActivity.getApplicationContext(), 0);
                            loadKnightCards();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (error.networkResponse != null) {
                                KingdomUtils.logDebug("THEKINGDOM-SPLASH", "onErrorResponse con status code " + error.networkResponse.statusCode);
                                int status = error.networkResponse.statusCode;
                                Toast.makeText(currentActivity.getApplicationContext(), R.string.errore_imprevisto_riprova, Toast.LENGTH_LONG).show();
                                // If the first deck fails, the flow falls back to loadLocalData,
                                // which can continue because primoaccesso is cleared below before
                                // any callback arrives.
                                loadLocalData();
                            } else {
                                KingdomUtils.logDebug("THEKINGDOM-SPLASH", "onErrorResponse SENZA status code (2)");
                                Toast.makeText(currentActivity.getApplicationContext(), R.string.errore_rete_riprova, Toast.LENGTH_LONG).show();
                                loadLocalData();
                            }
                        }
                    }, 0);
        else loadLocalData();

        // Set right after the request is queued or loadLocalData has run, so later error fallbacks
        // see a completed first access.
        OpzioniGlobali.primoaccesso = false;
    }

    /**
     * Second download stage: deck 1 in OpzioniGlobali.cartecavalieri, then loadMonsterCards. A
     * failure shows a toast and falls back to loadLocalData.
     */
    static void loadKnightCards() {
        GameFactory.downloadCards(currentActivity, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        OpzioniGlobali.cartecavalieri = GameFactory.deserializeCards(1, response);
                        GameFactory.checkDeckLimit(currentActivity.getApplicationContext(), 1);
                        loadMonsterCards();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.networkResponse != null) {
                            KingdomUtils.logDebug("THEKINGDOM-SPLASH", "onErrorResponse con status code " + error.networkResponse.statusCode);
                            int status = error.networkResponse.statusCode;
                            Toast.makeText(currentActivity.getApplicationContext(), R.string.errore_imprevisto_riprova, Toast.LENGTH_LONG).show();
                            loadLocalData();
                        } else {
                            KingdomUtils.logDebug("THEKINGDOM-SPLASH", "onErrorResponse SENZA status code (2)");
                            Toast.makeText(currentActivity.getApplicationContext(), R.string.errore_rete_riprova, Toast.LENGTH_LONG).show();
                            loadLocalData();
                        }
                    }
                }, 1);
    }

    /**
     * Final download stage: deck 2 in OpzioniGlobali.cartemostri. It shows a loaded message, waits
     * 1000 ms through a Handler on the current thread, then calls showWizard. A failure falls back
     * to loadLocalData.
     */
    static void loadMonsterCards() {
        GameFactory.downloadCards(currentActivity, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        OpzioniGlobali.cartemostri = GameFactory.deserializeCards(2, response);
                        GameFactory.checkDeckLimit(currentActivity.getApplicationContext(), 2);
                        ((TextView) currentActivity.findViewById(R.id.textViewAttendi)).setText(R.string.carte_caricate);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showWizard();
                            }
                        }, 1000);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.networkResponse != null) {
                            KingdomUtils.logDebug("THEKINGDOM-SPLASH", "onErrorResponse con status code " + error.networkResponse.statusCode);
                            int status = error.networkResponse.statusCode;
                            Toast.makeText(currentActivity.getApplicationContext(), R.string.errore_imprevisto_riprova, Toast.LENGTH_LONG).show();
                            loadLocalData();
                        } else {
                            KingdomUtils.logDebug("THEKINGDOM-SPLASH", "onErrorResponse SENZA status code (2)");
                            Toast.makeText(currentActivity.getApplicationContext(), R.string.errore_rete_riprova, Toast.LENGTH_LONG).show();
                            loadLocalData();
                        }
                    }
                }, 2);

        // Runs as soon as the request is queued, before its callbacks.
        OpzioniGlobali.primoaccesso = false;
    }


    /**
     * Asks the server for the list of image files to fetch. In a recovery it shows the progress
     * panel and asks the personal-cards URL with no parameters. Otherwise it asks the resources
     * URL with a "timestamp" parameter: "0" on first access, so the whole list is requested, and
     * the saved timestamp afterwards, so only newer files are listed. The reply is a "|"-separated
     * list of URLs.
     */
    static void downloadResources() {
        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "scarica risorse " + recoveringAccount);
        if (recoveringAccount) {
            // The bar is reset to zero before a new batch; startImageDownload later sets its
            // maximum.
            ProgressBar pb = (ProgressBar) currentActivity.findViewById(R.id.progressBarscaricare);
            pb.setProgress(0);
            currentActivity.findViewById(R.id.linlayscaricarecarte).setVisibility(View.VISIBLE);

        }

        Map<String, String> params = null;

        if (!recoveringAccount) {
            params = new HashMap<>();
            if (OpzioniGlobali.primoaccesso)
                params.put("timestamp", "0");
            else {
                KingdomUtils.logDebug("THEKINGDOM-SPLASH", "metto timestamp " + SharedSettings.getTimestamp(currentActivity.getApplicationContext()));
                params.put("timestamp", SharedSettings.getTimestamp(currentActivity.getApplicationContext()));
            }
        }

        KingdomUtils.httpRequestWithTimeout(currentActivity, 1, recoveringAccount ? KingdomUtils.scaricaCartePersUrl : KingdomUtils.scaricaRisorseUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "QUI LINKS IMMAGINI " + response);

                        if (response.length() > 0) {
                            // A plain "|" split, so "x/a.png|x/b.png" gives two URLs, and one URL
                            // with no separator gives a single entry.
                            String[] splittato = response.split("\\|");

                            startImageDownload(splittato);
                        } else {
                            // An empty list means nothing new to fetch, so the first access counts
                            // as done and the flow continues at onResourcesReady.
                            OpzioniGlobali.primoaccesso = false;
                            onResourcesReady();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "errore " + error);
                        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "primoaccesso " + OpzioniGlobali.primoaccesso);
                        // On a first run there is no local data to fall back on, so a retry dialog
                        // is shown. Later runs continue offline.
                        if (OpzioniGlobali.primoaccesso) {
                            showResourceError();
                        } else loadLocalData();
                    }
                }, params, 20000,
                0, 1.0F);
    }

    /**
     * When a recovery is both enabled and under way, leaving this screen closes both it and
     * MainActivity; each finish is guarded on its own so a failure in one does not skip the other.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (recoveringAccount && recoveryEnabled) {
            try {
                if (currentActivity != null)
                    currentActivity.finish();
            } catch (Exception e) {
                KingdomUtils.logException("THEKINGDOM-SPLASH", e);
            }

            try {
                if (MainActivity.activity != null)
                    MainActivity.activity.finish();
            } catch (Exception e) {
                KingdomUtils.logException("THEKINGDOM-SPLASH", e);
            }
        }
    }

    /**
     * Downloads every listed file in a background AsyncTask and updates the progress bar, whose
     * maximum is the number of URLs. The result goes to onDownloadFinished on the main thread.
     */
    private static void startImageDownload(final String[] imageUrls) {
        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "STI CAZZI " + imageUrls.length);
        ProgressBar pb = (ProgressBar) currentActivity.findViewById(R.id.progressBarscaricare);
        pb.setMax(imageUrls.length);

		/*
         * First create an instance of AsyncTask
		 */

        new AsyncTask<String[], Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(String[]... links) {
                // Runs off the main thread, so it must not touch views; progress is reported
                // through publishProgress.
                return downloadFiles(links);

            }

            @Override
            protected void onPostExecute(Boolean hasDownloadedSuccessfully) {
                onDownloadFinished(hasDownloadedSuccessfully);
            }

            @Override
            protected void onProgressUpdate(Integer... progress) {
                // Runs on the main thread, where the progress bar may be updated.
                updateProgress(progress);
            }

            protected void updateProgress(Integer... progress) {
                ProgressBar pb = (ProgressBar) currentActivity.findViewById(R.id.progressBarscaricare);
                pb.setProgress(progress[0]);
            }

            // Copies each URL into the app storage directory, named after the text following the
            // last "/". An existing file is kept when its length equals the server's HEAD size;
            // otherwise it is deleted and fetched again. The first failure returns false and
            // leaves the remaining files untouched, so a retry starts over but skips files that
            // are already complete.
            protected Boolean downloadFiles(String[]... imageUrls) {
                try {
                    File outputDir = KingdomUtils.getStorageDir(currentActivity.getApplicationContext());
                    if (!outputDir.exists()) {
                        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "CREO DIRECTORY " + outputDir.getAbsolutePath());
                        // mkdir creates only the last directory level; if it fails, the whole
                        // batch reports failure.
                        if (outputDir.mkdir()) {
                            // An empty ".nomedia" file keeps the Android media scanner from
                            // listing these images in galleries.
                            File file = new File(outputDir, ".nomedia");
                            file.createNewFile();
                        } else {
                            KingdomUtils.logDebug("THEKINGDOM-SPLASH", "ERRORE CREAZIONE DIRECTORY " + outputDir.getAbsolutePath());
                            return false;
                        }
                    }

                    int downloadedProgress = 0;
                    for (String imageUrl : imageUrls[0]) {
                        boolean skipThisFile = false;
                        // For "x/cards/a.png" the name is "a.png". A URL ending in "/" gives an
                        // empty name, which resolves to the directory itself and is rejected by
                        // the check below.
                        String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
                        File fileToClean = new File(outputDir, fileName);
                        // A name such as ".." would resolve outside the directory; that rejects
                        // the whole batch rather than skipping the one file.
                        if (!isInsideDir(outputDir, fileToClean)) {
                            KingdomUtils.logDebug("THEKINGDOM-SPLASH", "nome file non valido " + fileName);
                            return false;
                        }
                        if (fileToClean.exists()) {
                            int remoteFileSize = getRemoteFileSize(new URL(imageUrl));
                            KingdomUtils.logDebug("THEKINGDOM-SPLASH", "size da http " + remoteFileSize + " e file " + fileToClean.length());
                            // A HEAD failure returns -1 and never equals a real length, so the
                            // file is deleted and downloaded again.
                            if (fileToClean.length() == remoteFileSize) {
                                KingdomUtils.logDebug("THEKINGDOM-SPLASH", "file " + fileName + " gia scaricato con successo");
                                skipThisFile = true;
                            } else {
                                skipThisFile = false;
                                KingdomUtils.logDebug("THEKINGDOM-SPLASH", "elimino file " + fileToClean.getAbsolutePath());
                                fileToClean.delete();
                            }
                        }
                        if (!skipThisFile)
                            try {
                                KingdomUtils.logDebug("THEKINGDOM-SPLASH", "SCARICO CARTA " + imageUrl + " nel file " + fileName);
                                HttpURLConnection conection = (HttpURLConnection) new URL(imageUrl).openConnection();
                                InputStream inputStream = null;
                                InputStream input = null;
                                FileOutputStream output = null;
                                try {
                                    conection.connect();

                                    inputStream = conection.getInputStream();
                                    input = new BufferedInputStream(inputStream, 5120);

                                    output = new FileOutputStream(fileToClean);

                                    byte data[] = new byte[1024];
                                    int count;

                                    // Copies in 1024-byte chunks until read returns -1 at the end
                                    // of the stream.
                                    while ((count = inputStream.read(data)) != -1) {
                                        // writing data to file
                                        output.write(data, 0, count);
                                    }
                                } finally {
                                    // closing streams
                                    try {
                                        // The nested finally blocks close the output file, then
                                        // the buffered input (which also closes the raw stream) or
                                        // the raw stream alone, then disconnect, so each step runs
                                        // even if an earlier close throws.
                                        if (output != null) output.close();
                                    } finally {
                                        try {
                                            if (input != null) input.close();
                                            else if (inputStream != null) inputStream.close();
                                        } finally {
                                            conection.disconnect();
                                        }
                                    }
                                }

                                KingdomUtils.logDebug("THEKINGDOM-SPLASH", "finito di scaricare file " + fileName + " da url " + imageUrl);
                            } catch (Exception e) {
                                KingdomUtils.logException("THEKINGDOM-SPLASH", e);
                                // Any error on one file ends the whole batch with false, which
                                // makes onDownloadFinished show the retry dialog.
                                return false;
                            }
                        // Skipped files count as progress too, so after a full pass the bar
                        // reaches its maximum.
                        downloadedProgress += 1;
                        publishProgress(downloadedProgress);
                    }
                } catch (Exception e) {
                    KingdomUtils.logException("THEKINGDOM-SPLASH", e);
                    return false;
                }
                return true;
            }

            // On success, a recovery clears primoaccesso and continues. A normal download saves
            // the current UTC timestamp, which the next downloadResources sends so the server
            // lists only newer files. Any failure shows the retry dialog.
            protected void onDownloadFinished(Boolean hasDownloadedSuccessfully) {
                KingdomUtils.logDebug("THEKINGDOM-SPLASH", "FINITO SCARICARE CARTE con result " + hasDownloadedSuccessfully);

                if (hasDownloadedSuccessfully) {
                    if (recoveringAccount) {
                        OpzioniGlobali.primoaccesso = false;
                        onResourcesReady();
                    } else {
                        SharedSettings.setTimestamp(currentActivity.getApplicationContext(), KingdomUtils.getUtcTimestamp());
                        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "salvato timestamp " + SharedSettings.getTimestamp(currentActivity));
                        onResourcesReady();
                    }
                } else {
                    showResourceError();
                }
            }
        }.execute(imageUrls);
    }

    /**
     * Checks containment by comparing canonical paths, which resolves ".." and symbolic links. The
     * separator is appended so a sibling is not mistaken for a child: for base "/data/cards",
     * "/data/cards2/x" does not start with "/data/cards/" and is rejected.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Called once the images are in place. On a first access it shows the login panel and waits
     * for the user to choose a login method. Otherwise it shows the waiting panel and either
     * finishes a recovery (wizard flags off and saved, recovery setting cleared, then
     * checkCardsLoaded) or starts a normal login.
     */
    static void onResourcesReady() {
        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "FINITOSCARICARECARTE " + OpzioniGlobali.primoaccesso + " " + recoveringAccount);

        currentActivity.findViewById(R.id.linlayscaricarecarte).setVisibility(View.GONE);

        if (OpzioniGlobali.primoaccesso) {
            currentActivity.findViewById(R.id.linlay_login).setVisibility(View.VISIBLE);
        } else {
            currentActivity.findViewById(R.id.linlay_wait_login).setVisibility(View.VISIBLE);

            if (recoveringAccount) {
                KingdomUtils.logDebug("THEKINGDOM-SPLASH", "RECUPERO ACCOUNT WIZARD FALSE");
                // The flag is cleared before being saved through setRecuperaEroePersonale, so the
                // next launch starts with recovery disabled.
                recoveringAccount = false;
                OpzioniGlobali.wizard = false;
                OpzioniGlobali.wizard_second = false;
                SharedSettings.saveWizard(currentActivity.getApplicationContext());
                SharedSettings.saveWizard2(currentActivity.getApplicationContext());
                SharedSettings.setRecuperaEroePersonale(currentActivity.getApplicationContext(), recoveringAccount);
                checkCardsLoaded();
            } else startLogin(currentActivity);
        }
    }

    /**
     * Non-cancelable dialog for a failed resource download. Retry runs downloadResources again;
     * exit closes MainActivity (guarded, since it may be null) and then this screen.
     */
    static void showResourceError() {
        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "apriDialogErroreRisorse");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(currentActivity, R.style.TheKingdom_Widget_Dialog_Alert);
        dialogBuilder.setTitle(currentActivity.getString(R.string.errore_rete));
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(currentActivity.getString(R.string.download_risorse_non_completato));
        dialogBuilder.setPositiveButton(currentActivity.getString(R.string.riprova),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadResources();
                    }
                });
        dialogBuilder.setNegativeButton(currentActivity.getString(R.string.esci),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            MainActivity.activity.finish();
                        } catch (Exception e) {
                            KingdomUtils.logException("THEKINGDOM-SPLASH", e);
                        }

                        currentActivity.finish();

                    }
                }
        );
        KingdomUtils.showImmersiveDialog(dialogBuilder.create(), currentActivity.getWindow().getDecorView().getSystemUiVisibility());
    }

    /**
     * Hides the system bars again whenever focus changes, for example after a dialog closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "onWindowFocusChanged con focus " + hasFocus);
        KingdomUtils.hideSystemUi(decorView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called when the activity is starting.  This is where most initialization
     * should go: calling {@link #setContentView(int)} to inflate the
     * activity's UI, using {@link #findViewById} to programmatically interact
     * with widgets in the UI, calling
     * {@link #managedQuery(Uri, String[], String, String[], String)} to retrieve
     * cursors for data being displayed, etc.
     * <p/>
     * <p>You can call {@link #finish} from within this function, in
     * which case onDestroy() will be immediately called without any of the rest
     * of the activity lifecycle ({@link #onStart}, {@link #onResume},
     * {@link #onPause}, etc) executing.
     * <p/>
     * <p><em>Derived classes must call through to the super class's
     * implementation of this method.  If they do not, an exception will be
     * thrown.</em></p>
     *
     * @param savedInstanceState If the activity is being re-initialized after
     *                           previously being shut down then this Bundle contains the data it most
     *                           recently supplied in {@link #onSaveInstanceState}.  <b><i>Note: Otherwise it is null.</i></b>
     * @see #onStart
     * @see #onSaveInstanceState
     * @see #onRestoreInstanceState
     * @see #onPostCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Immersive mode is set up before super.onCreate and the static reference is set right
        // after it, so everything that follows can reach this instance.
        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "onCreate con primoaccesso " + OpzioniGlobali.primoaccesso);
        decorView = getWindow().getDecorView();
        KingdomUtils.setupImmersiveMode(this, decorView);
        super.onCreate(savedInstanceState);
        currentActivity = this;

        setContentView(R.layout.activity_splash_intro);
        // The download panel starts hidden; later steps choose which panel to show.
        findViewById(R.id.linlayscaricarecarte).setVisibility(View.GONE);

        // mostraInfoWeb is only re-evaluated while it is true, so once the day check clears it, it
        // stays false in this process.
        if (OpzioniGlobali.mostraInfoWeb)
            OpzioniGlobali.mostraInfoWeb = SharedSettings.hasDayChanged(currentActivity);

        // The saved recovery setting decides whether continueStartup first tries to resume an
        // account recovery.
        recoveryEnabled = SharedSettings.getRecuperaEroePersonale(getApplicationContext());

        // An update check runs when more than 3 days (259,200,000 ms) have passed since the last
        // successful check; with no saved value the default 0 makes the first launch always check.
        long last_update = (long) AppPreferences.getInstance(currentActivity).get("last_update_check", (long) 0);
        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "faccio controllo aggiornamento " + (last_update + 3 * 24 * 60 * 60 * 1000 < System.currentTimeMillis()));
        if (last_update + 3 * 24 * 60 * 60 * 1000 < System.currentTimeMillis()) {
            findViewById(R.id.linlay_login).setVisibility(View.GONE);
            findViewById(R.id.linlay_wait_login).setVisibility(View.VISIBLE);
            findViewById(R.id.linlayscaricarecarte).setVisibility(View.GONE);

            // The URL carries the version code and language. The time of the check is saved only
            // when the server answers, so a failed request checks again on the next launch, and
            // both the error and an empty reply go on to continueStartup.
            KingdomUtils.httpRequestWithTimeout(currentActivity, 0, KingdomUtils.checkUpdateUrl + KingdomUtils.getVersionCode(currentActivity) + "/" + Locale.getDefault().getLanguage() + "/", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            KingdomUtils.logDebug("THEKINGDOM-SPLASH", "check_update onResponse " + response);
                            AppPreferences.getInstance(currentActivity).putValueAndCommit("last_update_check", System.currentTimeMillis(), true);

                            if (response != null && response.length() > 0) {
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(currentActivity, R.style.TheKingdom_Widget_Dialog_Alert);
                                dialogBuilder.setTitle(getString(R.string.aggiornamento));
                                // A non-empty reply is shown as HTML. Cancel continues startup,
                                // while OK only opens the store page and does not continue.
                                dialogBuilder.setMessage(Html.fromHtml(response));
                                dialogBuilder.setNegativeButton(getString(R.string.annulla),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                continueStartup();
                                            }
                                        });
                                dialogBuilder.setPositiveButton(getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                KingdomUtils.openAppStorePage(currentActivity);
                                            }
                                        });
                                KingdomUtils.showImmersiveDialog(dialogBuilder.create(), currentActivity.getWindow().getDecorView().getSystemUiVisibility());

                            } else {
                                continueStartup();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            continueStartup();
                        }
                    }, null, 20000,
                    0, 0.0F);
        } else continueStartup();
    }

    /**
     * Second part of startup, reached after the update check. When recovery is enabled and the
     * screen was opened with intent data, it requests that URI and then calls createAccount with
     * the saved recoveryUsername, which expects the "recover::" reply. Otherwise it starts the
     * resource download or the login, and then wires the buttons of the login panel.
     */
    final void continueStartup() {
        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "RECUPERAACCOUNT " + recoveringAccount + " " + recoveryEnabled);
        if (recoveryEnabled) {
            try {
                Uri recoverUri = currentActivity.getIntent().getData();
                KingdomUtils.logDebug("THEKINGDOM-SPLASH", "RECUPERAACCOUNT " + recoverUri);
                // With intent data present, the method returns after this block even when no
                // recoveryUsername is saved, so neither the normal flow nor the button wiring
                // runs.
                if (recoverUri != null) {
                    final String recoveryUsername = (String) AppPreferences.getInstance(currentActivity).get("recoveryUsername", "");
                    KingdomUtils.logDebug("THEKINGDOM-SPLASH", "QUI CON CheckRecoveryUri " + recoverUri + " E " + recoveryUsername);
                    if (recoveryUsername != null && recoveryUsername.length() > 0) {
                        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "QUI CON checkUsername " + recoveryUsername);

                        findViewById(R.id.linlay_login).setVisibility(View.GONE);
                        findViewById(R.id.linlay_wait_login).setVisibility(View.GONE);

                        KingdomUtils.httpRequestWithTimeout(currentActivity, 0, recoverUri.toString(), new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        KingdomUtils.logDebug("THEKINGDOM-SPLASH", "QUI ARRIVATO RISPOSTA " + response);

                                        // The body of the reply is ignored; any success goes on to
                                        // the signup request with the saved email and no password.
                                        createAccount(recoveryUsername, null);
                                    }

                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        KingdomUtils.logException("THEKINGDOM-SPLASH", error);
                                        // A failed request drops the pending recovery username, so
                                        // a later launch with the same data does nothing.
                                        AppPreferences.getInstance(currentActivity).removeValueAndCommit("recoveryUsername", true);
                                    }
                                }, null, 20000,
                                0, 1.0F);
                    }
                    return;
                } else MainActivity.launchStep = 0;
            } catch (Exception e) {
                KingdomUtils.logException("THEKINGDOM-SPLASH", e);
            }
        }

        // Normal start: shows the download panel and chooses a path from the network state. When
        // op.enabled is set, it downloads at once. When only op.checked is set, a first access
        // asks for confirmation first (No closes both screens), while later runs download
        // directly. When neither is set, a first access still tries the download and later runs
        // continue offline.
        if (!recoveringAccount) {
            findViewById(R.id.linlay_login).setVisibility(View.GONE);
            findViewById(R.id.linlay_wait_login).setVisibility(View.GONE);
            findViewById(R.id.linlayscaricarecarte).setVisibility(View.VISIBLE);

            Options op = KingdomUtils.getNetworkState(getApplicationContext());
            if (op.enabled)
                downloadResources();
            else if (op.checked) {
                if (OpzioniGlobali.primoaccesso) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.TheKingdom_Widget_Dialog_Alert);
                    dialogBuilder.setTitle(currentActivity.getString(R.string.attenzione));
                    dialogBuilder.setMessage(getString(R.string.stai_per_scaricare));
                    dialogBuilder.setPositiveButton(getString(R.string.si),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    downloadResources();
                                }
                            });
                    dialogBuilder.setNegativeButton(getString(R.string.no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    KingdomUtils.logDebug("THEKINGDOM-SPLASH", "CIAO");
                                    currentActivity.finish();
                                    MainActivity.activity.finish();
                                }
                            });
                    dialogBuilder.setCancelable(false);
                    int flags2 = getWindow().getDecorView().getSystemUiVisibility();
                    KingdomUtils.showImmersiveDialog(dialogBuilder.create(), flags2);
                } else downloadResources();
            } else {
                if (OpzioniGlobali.primoaccesso)
                    downloadResources();
                else
                    loadLocalData();
            }
        } else {
            // With a recovery under way in this process, the resource step is skipped and the
            // login starts directly.
            findViewById(R.id.linlay_login).setVisibility(View.GONE);
            findViewById(R.id.linlay_wait_login).setVisibility(View.VISIBLE);
            startLogin(currentActivity);
        }

        // The buttons are wired after every path that reaches this point, so they work whenever
        // onResourcesReady or startLogin later makes the login panel visible.
        findViewById(R.id.buttonLoginGoogle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // From Android M, GET_ACCOUNTS is a runtime permission. A rationale dialog is
                    // shown when the system asks for one, and the answer arrives in
                    // onRequestPermissionsResult under request code 99.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(currentActivity, R.style.TheKingdom_Widget_Dialog_Alert);
                                dialogBuilder.setTitle(currentActivity.getString(R.string.creazione_account));
                                dialogBuilder.setMessage(getString(R.string.richiesto_accesso));
                                dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @TargetApi(Build.VERSION_CODES.M)
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 99);
                                    }
                                });
                                dialogBuilder.setNegativeButton(R.string.annulla,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }
                                );
                                int flags = currentActivity.getWindow().getDecorView().getSystemUiVisibility();
                                KingdomUtils.showImmersiveDialog(dialogBuilder.create(), flags);
                            } else {
                                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 99);
                            }
                        } else {
                            pickAccount();
                        }
                    } else pickAccount();
                } catch (Exception e) {
                    KingdomUtils.logException("THEKINGDOM-SPLASH", e);
                    Toast.makeText(currentActivity, R.string.errore_imprevisto, Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.buttonguest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null email and password make createAccount generate a guest identity.
                createAccount(null, null);
            }
        });

        findViewById(R.id.linear_info_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginInfo();
            }
        });

        findViewById(R.id.loginInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginInfo();
            }
        });
    }

    /**
     * Lists the device accounts whose names pass isValidEmail, without duplicates; for example
     * "a@x" held by two account types plus "b@y" gives two entries. One entry asks for
     * confirmation directly; several are offered as a single-choice list first, then confirmed.
     * Either way createAccount runs with the chosen email and no password. No entries shows a
     * toast.
     */
    final void pickAccount() {
        final Account[] accounts = AccountManager.get(currentActivity).getAccounts();
        final List<String> validAccounts = new ArrayList<>();
        for (Account account : accounts)
            if (KingdomUtils.isValidEmail(account.name) && !validAccounts.contains(account.name))
                validAccounts.add(account.name);

        if (validAccounts.size() > 0) {
            if (validAccounts.size() == 1) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(currentActivity, R.style.TheKingdom_Widget_Dialog_Alert);
                dialogBuilder.setTitle(currentActivity.getString(R.string.creazione_account));
                dialogBuilder.setMessage(currentActivity.getString(R.string.creazione_account_msg1) + " " + validAccounts.get(0) + "?");
                dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        createAccount(validAccounts.get(0), null);
                    }
                });
                dialogBuilder.setNegativeButton(R.string.annulla,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                );
                int flags = currentActivity.getWindow().getDecorView().getSystemUiVisibility();
                KingdomUtils.showImmersiveDialog(dialogBuilder.create(), flags);
            } else {
                // setSingleChoiceItems needs an array, so the list is copied in order; -1 leaves
                // no item preselected.
                final CharSequence[] charSequenceArray = new CharSequence[validAccounts.size()];
                int i = 0;
                for (String s : validAccounts) {
                    charSequenceArray[i] = s;
                    i++;
                }

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(currentActivity, R.style.TheKingdom_Widget_Dialog_Alert);
                dialogBuilder.setTitle(currentActivity.getString(R.string.scegli_account));
                dialogBuilder.setSingleChoiceItems(charSequenceArray, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, final int i) {
                        dialogInterface.dismiss();

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(currentActivity, R.style.TheKingdom_Widget_Dialog_Alert);
                        dialogBuilder.setTitle(currentActivity.getString(R.string.creazione_account));
                        dialogBuilder.setMessage(currentActivity.getString(R.string.creazione_account_msg1) + " " + charSequenceArray[i] + "?");
                        dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int j) {
                                createAccount(String.valueOf(charSequenceArray[i]), null);
                            }
                        });
                        dialogBuilder.setNegativeButton(R.string.annulla,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }
                        );
                        int flags = currentActivity.getWindow().getDecorView().getSystemUiVisibility();
                        KingdomUtils.showImmersiveDialog(dialogBuilder.create(), flags);
                    }
                });
                int flags = currentActivity.getWindow().getDecorView().getSystemUiVisibility();
                KingdomUtils.showImmersiveDialog(dialogBuilder.create(), flags);
            }
        } else
            Toast.makeText(currentActivity, R.string.nessun_account_email_trovato, Toast.LENGTH_LONG).show();
    }

    /**
     * Callback for the result from requesting permissions. This method
     * is invoked for every call on {@link #requestPermissions(String[], int)}.
     * <p>
     * <strong>Note:</strong> It is possible that the permissions request interaction
     * with the user is interrupted. In this case you will receive empty permissions
     * and results arrays which should be treated as a cancellation.
     * </p>
     *
     * @param requestCode  The request code passed in {@link #requestPermissions(String[], int)}.
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link android.content.pm.PackageManager#PERMISSION_GRANTED}
     *                     or {@link android.content.pm.PackageManager#PERMISSION_DENIED}. Never null.
     * @see #requestPermissions(String[], int)
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 99 matches the GET_ACCOUNTS request made by the Google login button; only a
        // grant of the first permission leads to pickAccount.
        switch (requestCode) {
            case 99:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickAccount();
                } else {
                    Toast.makeText(this, R.string.impossibile, Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                // Other request codes go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shows an information dialog about email and guest login. Its OK handler is empty because
     * pressing an AlertDialog button already dismisses it.
     */
    public void showLoginInfo()

    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(currentActivity, R.style.TheKingdom_Widget_Dialog_Alert);
        dialogBuilder.setTitle(getString(R.string.informazioni));
        dialogBuilder.setMessage(getString(R.string.informazioni_login_email_guest));
        dialogBuilder.setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener(

                ) {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }

        );
        int flags = currentActivity.getWindow().getDecorView().getSystemUiVisibility();
        KingdomUtils.showImmersiveDialog(dialogBuilder.create(), flags);
    }


    // This suppresses the deprecation warnings...
    @Override
    @SuppressWarnings("deprecation")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back-key check for very old SDKs has an empty body, so every key event goes to the
        // default handling.
        if (Build.VERSION.SDK_INT < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    // Back is ignored on the splash screen.
    @Override
    public void onBackPressed() {
    }
}
