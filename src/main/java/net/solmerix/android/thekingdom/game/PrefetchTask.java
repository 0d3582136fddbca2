package net.solmerix.android.thekingdom.game;

import android.os.AsyncTask;

import com.e.a.ae;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Fetches each URL sent after a match in the background. Each URL is handled independently, so a
 * failing one does not stop the rest.
 */
class PrefetchTask extends AsyncTask<String, Void, Void> {
    final MatchmakingFragment outer;

    PrefetchTask(MatchmakingFragment matchmakingFragment) {
        this.outer = matchmakingFragment;
    }

    @Override
    protected Void doInBackground(String... urls) {
        // Errors are swallowed on purpose; prefetching never affects the match.
        for (String url1 : urls) {

            try {
                KingdomUtils.logDebug("THEKINGDOM-MATCHMAKINGFRAGMENT", "URL " + url1);
                ae.M(outer.activity)
                        .cj(url1)
                        .nW();
            } catch (Exception e) {
            }
        }
        return null;
    }

}
