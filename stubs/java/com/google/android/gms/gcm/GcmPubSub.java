// Stand-in for play-services-gcm (not served): topic subscriptions are kept in SharedPreferences.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class GcmPubSub {
    static final String PREFS = "gcm_pubsub_stand_in";
    static final String TOPICS = "topics";
    private final SharedPreferences prefs;

    private GcmPubSub(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub(context);
    }

    /**
     * Only a local topic set changes; the token is ignored and, unlike the library, no request
     * goes to GCM.
     */
    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        update(prefs, topic, true);
    }

    public void unsubscribe(String registrationToken, String topic) throws IOException {
        update(prefs, topic, false);
    }

    private static synchronized void update(SharedPreferences prefs, String topic, boolean add) {
        Set<String> topics = new HashSet<>(prefs.getStringSet(TOPICS, new HashSet<String>()));
        if (add) topics.add(topic); else topics.remove(topic);
        prefs.edit().putStringSet(TOPICS, topics).commit();
    }
}
