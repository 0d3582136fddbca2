// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview, not served): a tutorial overlay over the activity.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dims the window except the target's bounds and shows the content text beside the target with a
 * dismiss button. Dismissing it (button, or a touch when set) tells the listener and its sequence.
 */
public class MaterialShowcaseView extends FrameLayout {
    private static final String PREFS = "showcase_stand_in";

    private View target;
    private String singleUseId;
    private boolean dismissOnTouch;
    private IShowcaseListener listener;
    private final Paint maskPaint = new Paint();
    private final Rect hole = new Rect();
    private final LinearLayout content;
    private final TextView contentText;
    private final Button dismissButton;
    MaterialShowcaseSequence sequence;
    boolean hidden;

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true);
        maskPaint.setColor(0xDD000000);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        contentText = new TextView(context);
        contentText.setTextColor(Color.WHITE);
        content.addView(contentText);
        dismissButton = new Button(context);
        dismissButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(dismissButton, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the overlay; false when a single-use showcase was already shown (then nothing shows). */
    public boolean show(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (singleUseId != null) {
            if (prefs.getBoolean(singleUseId, false)) return false;
            prefs.edit().putBoolean(singleUseId, true).apply();
        }
        hidden = false;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onShowcaseDisplayed(this);
        return true;
    }

    /** Removes the overlay without telling the listener; its sequence will not show it again. */
    public void hide() {
        hidden = true;
        removeFromWindow();
    }

    /** Forgets every single-use showcase already shown. */
    public static void resetAll(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    private boolean removeFromWindow() {
        if (getParent() == null) return false;
        ((ViewGroup) getParent()).removeView(this);
        return true;
    }

    private void dismiss() {
        if (!removeFromWindow()) return;
        if (listener != null) listener.onShowcaseDismissed(this);
        if (sequence != null) sequence.showNextLater();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) dismiss();
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        hole.setEmpty();
        if (target != null && target.getWindowToken() != null && target.getWidth() > 0) {
            int[] own = new int[2];
            int[] at = new int[2];
            getLocationInWindow(own);
            target.getLocationInWindow(at);
            hole.set(at[0] - own[0], at[1] - own[1],
                    at[0] - own[0] + target.getWidth(), at[1] - own[1] + target.getHeight());
        }
        // the text goes below a target in the upper half, above one in the lower half
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        int height = bottom - top;
        if (hole.isEmpty()) {
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.topMargin = lp.bottomMargin = 0;
        } else if (hole.centerY() < height / 2) {
            lp.gravity = Gravity.TOP;
            lp.topMargin = hole.bottom;
            lp.bottomMargin = 0;
        } else {
            lp.gravity = Gravity.BOTTOM;
            lp.topMargin = 0;
            lp.bottomMargin = height - hole.top;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // The hole is the target's bounding rectangle and nothing animates, unlike the library,
        // which by default cuts a circle around the target and fades the overlay in.
        if (hole.isEmpty()) {
            canvas.drawRect(0, 0, w, h, maskPaint);
            return;
        }
        canvas.drawRect(0, 0, w, hole.top, maskPaint);
        canvas.drawRect(0, hole.bottom, w, h, maskPaint);
        canvas.drawRect(0, hole.top, hole.left, hole.bottom, maskPaint);
        canvas.drawRect(hole.right, hole.top, w, hole.bottom, maskPaint);
    }

    public static class Builder {
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            view.contentText.setText(text);
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            view.dismissButton.setText(text);
            return this;
        }

        public Builder setDismissTextColor(int colour) {
            view.dismissButton.setTextColor(colour);
            return this;
        }

        public Builder setMaskColour(int colour) {
            view.maskPaint.setColor(colour);
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder singleUse(String showcaseId) {
            view.singleUseId = showcaseId;
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            view.listener = listener;
            return this;
        }

        public MaterialShowcaseView build() {
            return view;
        }
    }
}
