// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview, not served): showcases shown one after another.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {
    private final Activity activity;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long delay;
    private int next;

    public MaterialShowcaseSequence(Activity activity) {
        this.activity = activity;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView item) {
        items.add(item);
        return this;
    }

    public void setConfig(ShowcaseConfig config) {
        delay = config.delay;
    }

    public void start() {
        next = 0;
        showNextLater();
    }

    /** Called by an item once the user has dismissed it. */
    void showNextLater() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNext();
            }
        }, delay);
    }

    private void showNext() {
        // items hidden by the app, or single-use ones already seen, are passed over
        while (next < items.size() && !activity.isFinishing()) {
            MaterialShowcaseView item = items.get(next++);
            item.sequence = this;
            if (!item.hidden && item.show(activity)) return;
        }
    }
}
