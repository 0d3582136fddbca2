package net.solmerix.android.thekingdom.game;

import android.os.AsyncTask;

import com.squareup.picasso.Picasso;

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
                Picasso.with(outer.activity)
                        .load(url1)
                        .fetch();
            } catch (Exception e) {
            }
        }
        return null;
    }

}
