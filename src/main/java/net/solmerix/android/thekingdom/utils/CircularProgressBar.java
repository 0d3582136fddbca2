/*
 * Draws a ProgressBar as a ring: a full background circle, then a clockwise arc from the top whose
 * sweep is progress over max, with centred title and subtitle text. initAttributes reads colours,
 * texts, the shadow flag and the stroke width from styled attributes into four Paint objects.
 * onMeasure fixes a square size and the arcBounds rectangle that onDraw uses, and every setter
 * invalidates so the next onDraw shows the change. animateProgress drives progress through an
 * ObjectAnimator held in the animator field; its update listener calls setProgress with whole
 * numbers and reports each step to an AnimationCallback. pauseAnimation, resumeAnimation and
 * cancelAnimation act on that same animator.
 */
package net.solmerix.android.thekingdom.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import net.solmerix.android.logging.ErrorLogger;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.StyleableAttrs;
import net.solmerix.android.thekingdom.deck.FontProvider;

/**
 * Circular progress bar that draws the progress as an arc over a background
 * circle, with an optional title and subtitle in the middle.
 */
public class CircularProgressBar extends ProgressBar {

    /**
     * Text drawn in the middle of the ring; when it is empty, onDraw skips both the title and the
     * subtitle.
     */
    private String title = "";
    /**
     * Drawn one title line-height below the title, and only while the title is non-empty.
     */
    private String subTitle = "";
    /**
     * Stroke width in pixels for both arcs; initAttributes replaces it with attribute index 7,
     * defaulting to 20.
     */
    private int strokeWidth = 20;

    /**
     * Square the arcs are drawn in; it is set only in onMeasure.
     */
    private final RectF arcBounds = new RectF();
    private final Paint progressPaint = new Paint();
    private final Paint backgroundPaint = new Paint();
    private final Paint titlePaint = new Paint();
    private final Paint subTitlePaint = new Paint();
    /**
     * When true, onDraw gives the progress arc a shadow in shadowColor; the background arc and the
     * text never get one.
     */
    private boolean hasShadow = false;
    private int shadowColor = Color.BLACK;

    public CircularProgressBar(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    public void initAttributes(Context context, AttributeSet attrs, int defStyle) {

        // A software layer makes the shadow layer on progressPaint render, since
        // hardware-accelerated canvases ignore shadow layers on non-text drawing on older API
        // levels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // As this method reads them, the indexes are: 0 shadow flag, 1 progress colour, 2
        // background colour, 3 title, 4 title colour, 5 subtitle, 6 subtitle colour, 7 stroke
        // width.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.CircularProgressBar, defStyle, 0);
        getResources();

        hasShadow = a.getBoolean(0, false);

        // Colour attributes are read as strings and passed to Color.parseColor, so a value such as
        // "#FF0000" works and an unparseable one throws IllegalArgumentException; a missing one
        // falls back to the app colour resource.
        String progressColor = a.getString(1);
        if (progressColor == null) {
            progressPaint.setColor(ContextCompat.getColor(context, R.color.circular_progress_default_progress));
        } else {
            progressPaint.setColor(Color.parseColor(progressColor));
        }

        String backgroundColor = a.getString(2);
        if (backgroundColor == null) {
            backgroundPaint.setColor(ContextCompat.getColor(context, R.color.circular_progress_default_background));
        } else {
            backgroundPaint.setColor(Color.parseColor(backgroundColor));
        }

        String titleColor = a.getString(4);
        if (titleColor == null) {
            titlePaint.setColor(ContextCompat.getColor(context, R.color.circular_progress_default_title));
        } else {
            titlePaint.setColor(Color.parseColor(titleColor));
        }

        String subTitleColor = a.getString(6);
        if (subTitleColor == null) {
            subTitlePaint.setColor(ContextCompat.getColor(context, R.color.circular_progress_default_subtitle));
        } else {
            subTitlePaint.setColor(Color.parseColor(subTitleColor));
        }

        String title = a.getString(3);
        if (title != null) {
            this.title = title;
        }

        String subTitle = a.getString(5);
        if (subTitle != null) {
            this.subTitle = subTitle;
        }

        // Read with getInt, so this is raw pixels, not a dimension; the 20-pixel margin set in
        // onMeasure holds the outer half of any stroke up to 40 pixels wide.
        strokeWidth = a.getInt(7, 20);

        // Recycled only after the last read, because the TypedArray must not be used afterwards.
        a.recycle();


        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);


        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);


        // 18 dp converted to pixels for the current screen density, for example 36 px at density
        // 2.0; the subtitle below uses 5 dp, which is 10 px at the same density.
        float titleFontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
                getResources().getDisplayMetrics());

        titlePaint.setTextSize(titleFontSize);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setAntiAlias(true);
        titlePaint.setTypeface(FontProvider.loadChampagneBoldFont());

        float subTitleFontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());

        subTitlePaint.setTextSize(subTitleFontSize);
        subTitlePaint.setStyle(Paint.Style.FILL);
        subTitlePaint.setAntiAlias(true);

        subTitlePaint.setTypeface(FontProvider.loadChampagneBoldFont());
    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {

        // Draw the background circle
        canvas.drawArc(arcBounds, 0, 360, false, backgroundPaint);

        // Draw the arc for the progress value
        final int progress = getProgress();
        // Sweep is the share of max times 360 degrees: progress 25 of max 100 gives 90, a quarter
        // ring. The max > 0 check avoids a division by zero and leaves the arc empty.
        float sweepAngle = getMax() > 0 ? (progress / (float) getMax()) * 360
                : 0;
        // Shadow with blur radius 3, shifted 1 pixel down, in shadowColor.
        if (hasShadow)
            progressPaint.setShadowLayer(3, 0f, 1f, shadowColor);
        // Start angle 270 is the top of the circle, and a positive sweep runs clockwise.
        canvas.drawArc(arcBounds, 270, sweepAngle, false, progressPaint);


        if (!TextUtils.isEmpty(title)) {
            // Centres the text horizontally: half the view width minus half the text width.
            int xPos = (int) (getMeasuredWidth() / 2 - titlePaint.measureText(title) / 2);

            int yPos = (int) (getMeasuredHeight() / 2);


            // ascent is negative and descent positive, so this is the distance above the baseline
            // minus the distance below it, and it serves as the line height for placing both
            // texts.
            float fontHeight = Math.abs(titlePaint.descent() + titlePaint.ascent());
            // With no subtitle, moving the baseline down by half the font height centres the
            // title. In a 240-pixel view with font height 30, the title baseline is 135 when there
            // is no subtitle; with a subtitle, the title sits at 120 and the subtitle at 150.
            if (TextUtils.isEmpty(subTitle))
                yPos = (int) (yPos + fontHeight / 2);

            canvas.drawText(title, xPos, yPos, titlePaint);

            xPos = (int) (getMeasuredWidth() / 2 - subTitlePaint.measureText(subTitle) / 2);
            yPos = yPos + (int) (fontHeight);

            canvas.drawText(subTitle, xPos, yPos, subTitlePaint);
        }

        // ProgressBar then draws its own drawable on top of the arcs and the text.
        super.onDraw(canvas);
    }

    /**
     * Current animation, visible within the package; it is null until the first animateProgress
     * call, which is why the pause, resume and cancel methods check for null.
     */
    ObjectAnimator animator;

    /**
     * Measures the view as a square with a fixed margin around the circle and
     * defines where the arc is drawn.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minw = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int minh = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Takes the smaller default size so the circle fits both ways: 200 wide by 300 high gives
        // 200.
        minw = minh = Math.min(minw, minh);

        // The drawingRect define where the Arc should be draw in the View
        final int circleplusStroke = minw + 40;
        // The measured size adds 20 pixels on each side, so 200 becomes 240 by 240 and arcBounds
        // spans 20 to 220 on both axes.
        setMeasuredDimension(circleplusStroke, circleplusStroke);
        int offset = 20;
        arcBounds.set(offset, offset, minw + offset, minw + offset);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Invalidating makes onDraw recompute the sweep, which every animateProgress step relies
        // on.
        invalidate();
    }

    public void pauseAnimation() {
        // Animator pause and resume exist only from API 19 (KITKAT); on older versions these
        // methods do nothing and the animation keeps running.
        if (animator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            animator.pause();
    }

    public void resumeAnimation() {
        if (animator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            animator.resume();
    }

    public void cancelAnimation() {
        if (animator != null) {
            try {
                // Listeners are removed first so that end() does not run the end callback, which
                // would set the final progress and notify the caller.
                animator.removeAllListeners();
                animator.end();
                animator.cancel();
            } catch (Exception e) {
                ErrorLogger.report(e);
                KingdomUtils.logException("TK-CIRC", e);
            }
        }
        // The bar is left determinate even when there is no animator.
        setIndeterminate(false);
    }


    /**
     * Animates progress linearly from initialProgress to finalProgress over duration milliseconds.
     * An initial value of 0 is not applied up front, so the bar keeps its current progress until
     * the first update. On a normal end, progress is set to finalProgress and
     * listener.onAnimationEnd runs; listener may be null.
     */
    public void animateProgress(int initialProgress, final int finalProgress, final AnimationCallback listener, final int duration) {

        if (initialProgress != 0)
            setProgress(initialProgress);

        // Any earlier animator is stopped silently before the field is replaced.
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }

        animator = ObjectAnimator.ofFloat(this, "animateProgress", initialProgress, finalProgress);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (listener != null)
                    listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Ensures the bar ends on finalProgress even if no update frame changed the
                // progress to that value.
                setProgress(finalProgress);
                if (listener != null)
                    listener.onAnimationEnd();
            }

            // Left empty: cancelAnimation and animateProgress both remove this listener before
            // stopping the animator, so neither of them reaches onAnimationEnd either.
            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated float is truncated to an int, and setProgress plus onAnimationStep
                // run only when that int changes. Going from 0 to 50 over 1000 ms, a frame at 490
                // ms gives 24.5, reported as 24, and later frames that still give 24 are skipped.
                int lastProgress = ((Float) animation.getAnimatedValue()).intValue();
                if (lastProgress != CircularProgressBar.this.getProgress()) {
                    setProgress(lastProgress);
                    if (listener != null)
                        listener.onAnimationStep(lastProgress);
                }
            }
        });

        animator.start();
    }

    /**
     * An empty or null title hides both the title and the subtitle in onDraw.
     */
    public synchronized void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public synchronized void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        invalidate();
    }

    public synchronized void setSubTitleColor(int subTitleColor) {
        this.subTitlePaint.setColor(subTitleColor);
        invalidate();
    }

    public synchronized void setTitleColor(int titleColor) {
        this.titlePaint.setColor(titleColor);
        invalidate();
    }


    public synchronized void setHasShadow(boolean hasShadow) {
        this.hasShadow = hasShadow;
        invalidate();
    }

    /**
     * Sets the colour only; the shadow is drawn only while hasShadow is true.
     */
    public synchronized void setShadow(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidate();
    }

    public boolean getHasShadow() {
        return this.hasShadow;
    }

    public String getTitle() {
        return this.title;
    }

}
