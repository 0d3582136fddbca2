package net.solmerix.android.thekingdom.act;

import com.android.volley.Response;

/**
 * success response ignored; the avatar was already shown and saved locally before the request.
 */
class Activity_Option$21$1$1 implements Response.Listener<String> {
    final Activity_Option$21$1 outer;

    Activity_Option$21$1$1(Activity_Option$21$1 outer) {
        this.outer = outer;
    }

    @Override
    public void onResponse(String responseInt) {
        onAvatarSaved(responseInt);
    }

    public void onAvatarSaved(String responseInt) {
    }

}
