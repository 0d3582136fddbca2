/*
 * Turns incoming GCM messages into matchmaking alerts. Only messages on the matchmaking topic from
 * other users are used, and only if they were sent within the last minute and at least a minute
 * after the last message that led to an alert. The send time of that last message is kept in
 * AppPreferences, so a burst of messages close together gives one alert. showNotification then
 * uses MainActivity's static state to choose: start the activity, switch its fragment, or post a
 * system notification.
 */
package net.solmerix.android.thekingdom.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;
import net.solmerix.android.thekingdom.utils.AppPreferences;

public class ListenerService  extends GcmListenerService {

    /**
     * Reads the date field of each message; the Z pattern letter expects a numeric offset such as
     * +0100.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("username");
        KingdomUtils.logDebug("THEKINGDOM-LISTSRV", "Topic: " + from+" | Username: "+message);
        // The sender must be a topic path ending in the matchmaking topic name; any other sender
        // is ignored.
        if (from.startsWith("/topics/") && from.endsWith(getString(R.string.topic_matchmaking))) {
            String rec_username = data.getString("username");
            // If the username matches the stored local username (default empty string), the
            // message is the user's own and is dropped.
            if (rec_username.equals(AppPreferences.getInstance(getApplicationContext()).get(getApplication().getString(R.string.shared_username), "").toString())) {
                //il messaggio è stato mandato dall'utente locale
                return;
            }

            Date date;

            try {
                // If the date cannot be parsed, the current time is used, so the message counts as
                // fresh and passes the one-minute check below.
                date = dateFormat.parse(data.getString("date"));
            } catch (ParseException e) {
                date = new Date();
            }

            // A message is handled only if it was sent less than 60000 ms ago: one sent at
            // 12:00:00 is still handled at 12:00:59 but not at 12:01:00, where the two sides are
            // equal.
            KingdomUtils.logDebug("THEKINGDOM-LISTSRV", "da stringa "+data.getString("date")+" ottengo "+date+" e now "+new Date());

            //the send date of notification
            if( (date.getTime() + 60000L) > (new Date()).getTime())
            {
                //controllo preference per vededre se ho gia mandato notifica di recente
                long lastreceivedGCM = (long)AppPreferences.getInstance(getApplicationContext()).get(getString(R.string.shared_mm_last_gcm), 0L);

                KingdomUtils.logDebug("THEKINGDOM-LISTSRV", "controllo per treno messaggi "+lastreceivedGCM);

                // An alert is shown when nothing is stored (default 0) or the stored time is more
                // than 60000 ms before this send time. With the last alert at 12:00:00, a message
                // sent at 12:00:30 is skipped and one sent at 12:01:01 is shown. The stored value
                // is the send time, not the time of receipt.
                if(lastreceivedGCM == 0 || (lastreceivedGCM + 60000L < date.getTime() ))
                {
                    //non ho mai mandato una notifica, oppure non l'ho mandata recentemente
                    AppPreferences.getInstance(getApplicationContext()).putValueAndCommit(getString(R.string.shared_mm_last_gcm), date.getTime(), true);

                    showNotification(getString(R.string.gcm_matchmaking_title), getString(R.string.gcm_matchmaking_message));
                }
            }
        }

    }
    private void showNotification(String title, String message) {

        KingdomUtils.logDebug("THEKINGDOM-LISTSRV", "NOTIFICATION "+message+" "+MainActivity.resumed+" "+OpzioniGlobali.developer_game+" "+MainActivity.currentFragmentIndex);

        // The PendingIntent carries the action MATCHMAKING, and FLAG_ONE_SHOT lets it fire only
        // once. With developer_game off, CLEAR_TOP with SINGLE_TOP brings an existing MainActivity
        // forward instead of stacking a new one.
        String action = "MATCHMAKING";
        Intent i = new Intent(this, MainActivity.class);

        if(OpzioniGlobali.developer_game)
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        else
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        i.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_ONE_SHOT);

        // The cases are checked in order. With developer_game and the activity not resumed, it is
        // started directly. With developer_game, resumed, on fragment 0, the view switches to
        // fragment 4. In every other case a notification is posted, unless the activity is resumed
        // on fragment 4.
        if(OpzioniGlobali.developer_game && !MainActivity.resumed) {
            //forzare la start, non è in resume
            startActivity(i);
        }
        else if(OpzioniGlobali.developer_game && MainActivity.resumed && MainActivity.currentFragmentIndex == 0)
        {
            MainActivity.showFragment4(false);

        }
        else if(MainActivity.resumed && MainActivity.currentFragmentIndex != 4 || !MainActivity.resumed) {

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher_notification)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The id is fixed at 0, so a new notification replaces any earlier one still showing.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }

}
