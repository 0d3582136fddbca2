/*
 * Decides whether the device should receive matchmaking notifications right now, based on the
 * SharedSettings notification switch and an optional daily time window. It then starts
 * RegistrationIntentService to subscribe or unsubscribe. With a window set, it also sets one
 * AlarmManager wake-up that runs this service again at the window's end or at its next start, so
 * the subscription follows the window from day to day. Every path cancels any pending alarm before
 * it sets a new one, so at most one is outstanding.
 */
package net.solmerix.android.thekingdom.gcm;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class SubscribeService extends IntentService {

    public SubscribeService() {
        super("SubscribeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        KingdomUtils.logDebug("THEKINGDOM-SubscribeService", "onHandleIntent");

        if (SharedSettings.getNotification(getApplicationContext())) {
            if (SharedSettings.getNotificationTime(getApplicationContext())) {
                //inizio e fine notifiche orario

                String[] iniziostr = SharedSettings.getStartNotificationTime(getApplicationContext());
                // Start and end are arrays of hour and minute strings; a part that is not numeric
                // makes parseInt throw.
                String[] finestr = SharedSettings.getEndNotificationTime(getApplicationContext());

                Calendar now = Calendar.getInstance();

                // Both bounds take today's date at the chosen time, with seconds and milliseconds
                // set to zero.
                Calendar inizio = Calendar.getInstance();
                inizio.set(Calendar.HOUR_OF_DAY, Integer.parseInt(iniziostr[0]));
                inizio.set(Calendar.MINUTE, Integer.parseInt(iniziostr[1]));
                inizio.set(Calendar.SECOND, 0);
                inizio.set(Calendar.MILLISECOND, 0);

                Calendar fine = Calendar.getInstance();
                fine.set(Calendar.HOUR_OF_DAY, Integer.parseInt(finestr[0]));
                fine.set(Calendar.MINUTE, Integer.parseInt(finestr[1]));
                fine.set(Calendar.SECOND, 0);
                fine.set(Calendar.MILLISECOND, 0);

                // A window crossing midnight, e.g. 22:00 to 07:00, has its end before its start:
                // before 07:00 it opened at 22:00 yesterday, later it ends at 07:00 tomorrow.
                // Equal times are not moved and give an empty window.
                if (fine.getTimeInMillis() < inizio.getTimeInMillis()) {
                    KingdomUtils.logDebug("THEKINGDOM-SubscribeService", "Aggiungo 1 giorno");
                    if (now.getTimeInMillis() < fine.getTimeInMillis())
                        inizio.add(Calendar.DATE, -1);
                    else
                        fine.add(Calendar.DATE, 1);
                }

                KingdomUtils.logDebug("THEKINGDOM-SubscribeService", "INIT ORA " + inizio + " " + fine + " " + now + " " + (now.getTimeInMillis() > inizio.getTimeInMillis()) + " " + (now.getTimeInMillis() < inizio.getTimeInMillis()));
                // Both bounds are exclusive. Exactly at the start instant the device counts as
                // outside and is unsubscribed, and the alarm is set for that same instant. The
                // service then runs again at once and subscribes.
                if (now.getTimeInMillis() > inizio.getTimeInMillis() && now.getTimeInMillis() < fine.getTimeInMillis()) {
                    //fine è maggiore di inizio, siamo tra, rispettare notifiche
                    subscribe();

                    cancelSchedule(getApplicationContext());

                    KingdomUtils.logDebug("THEKINGDOM-SubscribeService", "schedulo prossimo stop "+fine.getTime());

                    // When this alarm fires at the window's end, now equals fine, so that run
                    // takes the outside branch and unsubscribes.
                    scheduleService(getApplicationContext(), fine.getTimeInMillis());

                } else {
                    //fuori dalla fascia oraria: unsubscribe e scheduliamo il prossimo inizio
                    unsubscribe();

                    cancelSchedule(getApplicationContext());

                    // The next start is today's start if it is still ahead, otherwise the same
                    // time tomorrow. For a window of 08:00 to 20:00, a run at 21:00 gives 08:00
                    // tomorrow and a run at 06:00 gives 08:00 today.
                    Calendar prossimo = (Calendar) inizio.clone();

                    if (now.getTimeInMillis() > inizio.getTimeInMillis()) {
                        prossimo.add(Calendar.DATE, 1);
                    }

                    KingdomUtils.logDebug("THEKINGDOM-SubscribeService", "schedulo per prossimo inizio, da "+inizio.getTime()+" in "+prossimo.getTime());

                    scheduleService(getApplicationContext(), prossimo.getTimeInMillis());
                }

            } else {
                //notifiche a tutto il giorno, subscribe, e non scheduliamo spegnimento
                cancelSchedule(getApplicationContext());
                subscribe();
            }
        } else {
            //notifiche disabilitate, unsubscribe, e no schedulazione spegnimento per riaccensione
            cancelSchedule(getApplicationContext());
            unsubscribe();
        }
    }

    private void scheduleService(Context context, long timestamp) {
        KingdomUtils.logDebug("THEKINGDOM-SubscribeService", "scheduleService a "+timestamp);
        PendingIntent pi = getScheduleIntent(context, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes wall-clock time and wakes the device. Setting an alarm with an equal
        // PendingIntent replaces the earlier one.
        am.set(AlarmManager.RTC_WAKEUP, timestamp, pi);
    }

    private void cancelSchedule(Context context) {
        KingdomUtils.logDebug("THEKINGDOM-SubscribeService", "clearScheduleService");
        PendingIntent pi = getScheduleIntent(context, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }

    /**
     * Using the same explicit intent and request code each time gives an equal PendingIntent,
     * which lets cancelSchedule cancel what scheduleService set. The alarm starts this service
     * with no action.
     */
    PendingIntent getScheduleIntent(Context context, int id) {
        Intent i = new Intent(context, SubscribeService.class);
        return PendingIntent.getService(context, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void subscribe() {
        KingdomUtils.logDebug("THEKINGDOM-SubscribeService", "subscribe");
        Intent intent = new Intent(getApplicationContext(), RegistrationIntentService.class);
        startService(intent);
    }

    private void unsubscribe() {
        KingdomUtils.logDebug("THEKINGDOM-SubscribeService", "unsubscribe");
        Intent intent = new Intent(getApplicationContext(), RegistrationIntentService.class);
        // CLOSE tells RegistrationIntentService to unsubscribe instead of subscribe.
        intent.setAction("CLOSE");
        startService(intent);
    }

}
