/*
 * Volley error listener bound to a game fragment. A failed request is dropped with no logging, no
 * retry and no change to the game.
 */
package net.solmerix.android.thekingdom.game;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RequestErrorCallback
    implements Response.ErrorListener
{

    final GameFragment fragment;

    RequestErrorCallback(GameFragment gamefragment)
    {
        fragment = gamefragment;
    }

    @Override
    public void onErrorResponse(VolleyError z)
    {
        // Errors are ignored.
    }
}
