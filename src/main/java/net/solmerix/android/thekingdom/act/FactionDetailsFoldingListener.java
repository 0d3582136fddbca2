/*
 * Keeps the faction details view in step with the fold animation. While unfolding or folding back,
 * the touch interceptor is clickable so that it takes taps; when either motion ends, it stops
 * being clickable. The details layout appears when unfolding starts, and is hidden after folding
 * back, when the adapter is also refreshed.
 */
package net.solmerix.android.thekingdom.act;

import android.view.View;

import com.alexvasilkov.foldablelayout.UnfoldableView;

class FactionDetailsFoldingListener extends UnfoldableView.SimpleFoldingListener {
    final Activity_ChangeFazioni activity;

    FactionDetailsFoldingListener(Activity_ChangeFazioni activity) {
        this.activity = activity;
    }

    @Override
    public void onUnfolding(UnfoldableView unfoldableView) {
        activity.touchInterceptorView.setClickable(true);
        activity.detailsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUnfolded(UnfoldableView unfoldableView) {
        activity.touchInterceptorView.setClickable(false);
    }

    @Override
    public void onFoldingBack(UnfoldableView unfoldableView) {
        activity.touchInterceptorView.setClickable(true);
    }

    @Override
    public void onFoldedBack(UnfoldableView unfoldableView) {
        activity.touchInterceptorView.setClickable(false);
        activity.detailsLayout.setVisibility(View.INVISIBLE);
        activity.adapter.notifyDataSetChanged();
    }
}
