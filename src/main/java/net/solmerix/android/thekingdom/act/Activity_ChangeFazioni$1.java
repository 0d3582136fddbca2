package net.solmerix.android.thekingdom.act;

import android.view.View;

import com.alexvasilkov.foldablelayout.UnfoldableView;
import com.alexvasilkov.foldablelayout.j;

class Activity_ChangeFazioni$1 extends j {
    final Activity_ChangeFazioni activity;

    Activity_ChangeFazioni$1(Activity_ChangeFazioni activity) {
        this.activity = activity;
    }

    @Override
    public void c(UnfoldableView unfoldableView) {
        activity.touchInterceptorView.setClickable(true);
        activity.detailsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void d(UnfoldableView unfoldableView) {
        activity.touchInterceptorView.setClickable(false);
    }

    @Override
    public void e(UnfoldableView unfoldableView) {
        activity.touchInterceptorView.setClickable(true);
    }

    @Override
    public void f(UnfoldableView unfoldableView) {
        activity.touchInterceptorView.setClickable(false);
        activity.detailsLayout.setVisibility(View.INVISIBLE);
        activity.adapter.notifyDataSetChanged();
    }
}
