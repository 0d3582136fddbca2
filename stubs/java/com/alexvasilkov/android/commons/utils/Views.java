// Stand-in for AndroidCommons (com.alexvasilkov.android.commons, not served): typed findViewById.
package com.alexvasilkov.android.commons.utils;

import android.app.Activity;
import android.view.View;

public class Views {
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }
}
