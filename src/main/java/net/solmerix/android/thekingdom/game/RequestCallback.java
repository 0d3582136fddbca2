/*
 * Volley success listener bound to a game fragment. The response string is discarded, so a
 * completed request changes no game state.
 */
package net.solmerix.android.thekingdom.game;

import com.android.volley.Response;

class RequestCallback
    implements Response.Listener<String>
{

    final GameFragment fragment;

    RequestCallback(GameFragment gamefragment)
    {
        fragment = gamefragment;
    }

    @Override
    public void onResponse(String s)
    {
        // The response is ignored.
    }
}
