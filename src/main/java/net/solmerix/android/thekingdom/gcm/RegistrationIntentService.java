/*
 * Gets the instance ID token for the configured sender, then subscribes to or unsubscribes from
 * the matchmaking topic, depending on whether the intent's action is CLOSE. The SentTokenToServer
 * preference records the result. A local RegistrationComplete broadcast goes out at the end
 * whether the work succeeded or failed.
 */
package net.solmerix.android.thekingdom.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import net.solmerix.android.logging.ErrorLogger;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class RegistrationIntentService extends IntentService {


    public RegistrationIntentService() {
        // IntentService runs onHandleIntent on a worker thread with this name, one intent at a
        // time.
        super("THEKINGDOM-RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);

        String token;
        try {
            InstanceID sampleID = InstanceID.getInstance(this);
            // getToken does network I/O and can throw. Any failure jumps to the catch below and
            // skips both branches.
            token = sampleID.getToken(getString(R.string.gcm_defaultSenderId), "GCM", null);

            KingdomUtils.logDebug("THEKINGDOM-RegIntentService", "GCM Registration Token ottenuto");

            // CLOSE comes from SubscribeService.unsubscribe; any other action, including null,
            // leads to a subscribe.
            if(intent.getAction() != null && intent.getAction().equals("CLOSE"))
            {
                clearToken(token);

                // The flag is cleared before unsubscribing, and unsubscribeTopic handles its own
                // errors, so once getToken succeeds this branch does not reach the catch.
                sharedPreferences.edit().putBoolean("SentTokenToServer", false).apply();
                unsubscribeTopic(token, getResources().getString(R.string.topic_matchmaking));
            }
            else
            {
                saveToken(token);

                subscribeTopic(token, getResources().getString(R.string.topic_matchmaking));
                // Set true only after subscribeTopic returns normally; a failed subscribe
                // throws and reaches the catch below.
                sharedPreferences.edit().putBoolean("SentTokenToServer", true).apply();
            }

        } catch (Exception e) {
            ErrorLogger.report(e);
            KingdomUtils.logException("THEKINGDOM-RegIntentService", e);

            // Covers failures of both getToken and subscribeTopic.
            sharedPreferences.edit().putBoolean("SentTokenToServer", false).apply();
        }


        // The broadcast is sent on every path, including failures, so listeners learn the result
        // only from SentTokenToServer.
        Intent registrationComplete = new Intent("RegistrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }
    private void clearToken(String token) {

    }

    private void saveToken(String token) {

    }

    /**
     * Errors are reported and logged but not rethrown, so a failed unsubscribe still leaves the
     * flag false.
     */
    private void unsubscribeTopic(String token, String topic) {
        try {

            KingdomUtils.logDebug("THEKINGDOM-RegIntentService", "unsubscribeTopic su "+topic);

            GcmPubSub pubSub = GcmPubSub.getInstance(this);
            pubSub.unsubscribe(token, "/topics/" + topic);

        } catch (Exception e) {
            ErrorLogger.report(e);
            KingdomUtils.logException("THEKINGDOM-RegIntentService", e);
        }
    }

    /**
     * An IOException is logged here and rethrown; every exception reaches onHandleIntent's catch,
     * which sets the flag false.
     */
    private void subscribeTopic(String token, String topic) {
        KingdomUtils.logDebug("THEKINGDOM-RegIntentService", "subscribeTopic su "+topic);

        try {
            GcmPubSub pubSub = GcmPubSub.getInstance(this);
            // Topics are addressed as /topics/ followed by the name, the same form ListenerService
            // checks on incoming messages.
            pubSub.subscribe(token, "/topics/" + topic, null);
        } catch (IOException e) {
            ErrorLogger.report(e);
            KingdomUtils.logException("THEKINGDOM-RegIntentService", e);
            throw new IllegalStateException(e);
        }
    }

}
