/*
 * Reacts to a refresh of the instance ID token by starting SubscribeService, which decides the
 * topic subscription again and so fetches a fresh token.
 */
package net.solmerix.android.thekingdom.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class IDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        //refresh tutti i token
        Intent intent = new Intent(getApplicationContext(), SubscribeService.class);
        startService(intent);
    }
}
