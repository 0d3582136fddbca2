/*
 * Volley string request that adds the app's standard form parameters and, when authMode is 1,
 * authentication extras. For that mode, getHeaders sends a Referer equal to the stored referer,
 * and getParams adds the CSRF token read from AppPreferences under the csrfmiddlewaretoken key.
 * getParams also always adds the app version code as avc, the device language as lang, and then
 * the caller's extra parameters.
 */
package net.solmerix.android.thekingdom.utils;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.solmerix.android.thekingdom.R;

final class ServerRequest extends StringRequest {

    final Context context;
    final int authMode;
    final String referer;
    final Map extraParams;

    ServerRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,int aM,String rf, Context c, Map p) {
        super(method, url, listener, errorListener);
        authMode = aM;
        referer = rf;
        context = c;
        extraParams = p;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        if(authMode==1){
            headers.put("Referer", referer);
        }


        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        Map params = new HashMap();
        if(authMode==1) params.put(context.getString(R.string.csrfmiddlewaretoken), AppPreferences.getInstance(context).get(context.getString(R.string.csrfmiddlewaretoken), "").toString());
        params.put("avc", "" + KingdomUtils.getVersionCode(context));
        params.put("lang", Locale.getDefault().getLanguage());
        // Extra parameters go in last, so a caller key matching avc, lang or the token name
        // replaces the built-in value.
        if(extraParams!=null) params.putAll(extraParams);

        return params;
    }
}
