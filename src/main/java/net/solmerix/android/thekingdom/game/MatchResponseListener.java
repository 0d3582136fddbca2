package net.solmerix.android.thekingdom.game;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;

import java.util.Random;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Handles successful matchmaking replies.
 */
class MatchResponseListener implements Response.Listener {
    final MatchmakingFragment outer;

    MatchResponseListener(MatchmakingFragment matchmakingFragment) {
        this.outer = matchmakingFragment;
    }

    @Override
    public void onResponse(Object obj) {
        // Replies arrive as Strings.
        handleResponse((String) obj);
    }


    /**
     * A reply containing "|*|" after its first character is a match. A one-character reply means
     * an opponent is near. Anything else means keep waiting.
     */
    public void handleResponse(String response) {
        KingdomUtils.logDebug("THEKINGDOM-MATCHMAKINGFRAGMENT", " * QUI " + response);
        // After the first reply, later requests omit the deck config.
        outer.request = 1;
        //RISPOSTA FINALE
        if (response != null && response.indexOf("|*|") > 0) {
            ((TextView) outer.rootView.findViewById(R.id.textView_statoMatchMaking)).setText(outer.activity.getString(R.string.trovato_avversario));
            // The exit button now does nothing, so the countdown cannot be interrupted.
            outer.matchFound = true;

            outer.showExit = false;
            //chiudi dialog
            try {
                if (outer.dialog != null) {
                    KingdomUtils.logDebug("THEKINGDOM-MATCHMAKINGFRAGMENT", "chiudo dialog " + outer.dialog);
                    outer.dialog.dismiss();
                }
            } catch (Exception e) {
                KingdomUtils.logException("THEKINGDOM-MATCHMAKINGFRAGMENT", e);
            }

            // Stored for startMatch, which runs once the spin ends.
            outer.response = response;
            outer.waitForAnimationThenStart();

        } else {
            //HINT
            if (response.length() == 1) {
                outer.rootView.findViewById(R.id.FrameStaiperBeccare).setVisibility(View.VISIBLE);
                ((TextView) outer.rootView.findViewById(R.id.textView_statoMatchMaking)).setText(outer.activity.getString(R.string.hai_trovato_avversario_attendi));
                Random r = new Random();
                // Polls again after 1000 to 1999 ms while an opponent is near.
                outer.retry = 1000 + r.nextInt(1000);
                // Leaving now asks for confirmation.
                outer.showExit = true;
            }
            //ATTESA AVVERSARIO
            else {
                outer.rootView.findViewById(R.id.FrameStaiperBeccare).setVisibility(View.VISIBLE);
                ((TextView) outer.rootView.findViewById(R.id.textView_statoMatchMaking)).setText(outer.activity.getString(R.string.attendi_avversario));
                // Normal wait between polls is 5000 ms.
                outer.retry = 5000;
                outer.showExit = false;
            }


            // Every non-match reply queues another poll.
            outer.scheduleRetry();
        }
    }

}
