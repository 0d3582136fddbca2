/*
 * Success callback for the avatar update request: onResponse hands the response text to
 * onAvatarSaved, which does nothing with it.
 */
package net.solmerix.android.thekingdom.act;

import com.android.volley.Response;

class AvatarResponseListener implements Response.Listener<String> {
    final AvatarGridItemClickListener outer;

    AvatarResponseListener(AvatarGridItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onResponse(String responseInt) {
        onAvatarSaved(responseInt);
    }

    public void onAvatarSaved(String responseInt) {
    }

}
