/*
 * A FrameLayout that clips its last child to a circle, for circular reveal effects. drawChild
 * clips that child to a circle of clipRadius around centerX and centerY, and setClipRadius
 * invalidates so that each new radius is redrawn. startReveal, or show for the view centre,
 * animates clipRadius from 0 to the distance of the farthest corner. It does this through an
 * ObjectAnimator on the clipRadius property, which uses getClipRadius and setClipRadius.
 * contentShown tells onSizeChanged and setContentShown whether the circle should cover the whole
 * view or be closed.
 */
package net.solmerix.android.thekingdom.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class RevealLayout extends FrameLayout {

    private float clipRadius = 0f;
    private int centerX;
    private int centerY = 0;
    private Animator clipAnimator;
    /**
     * Starts true, so content is visible until it is hidden; it is set true again when a reveal
     * animation ends or is cancelled.
     */
    boolean contentShown = true;
    // 用于画圆形区域的Path对象
    private Path clipPath = new Path();

    public RevealLayout(Context context) {
        this(context, null);
    }

    public RevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RevealLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 强制设置为软件层
        if(Build.VERSION.SDK_INT < 18 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = w / 2;
        centerY = h / 2;

        /* contentShown为false，表明内容区域需要隐藏，也就是说clipRadio会变为0
         */
        if (!contentShown)
            clipRadius = 0;
        else {
            // Half the diagonal is the distance from the centre to any corner: a 300 by 400 view
            // gives 250.
            clipRadius = (float) (Math.sqrt(w * w + h * h) / 2);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public float getClipRadius() {
        return clipRadius;
    }

    public void setClipRadius(float clipRadio) {
        this.clipRadius = clipRadio;
        invalidate();
    }

    /**
     * 隐藏或显示内容区域
     *
     * @param contentShown false：隐藏内容，把clipRadio置为0；true：显示内容，把clipRadio置为内容区域大小
     */
    public void setContentShown(boolean contentShown) {
        this.contentShown = contentShown;

        if (contentShown) {
            // Uses the stored centre, which is 0,0 before the first size change.
            clipRadius = computeRadius(centerX, centerY);
        } else {
            clipRadius = 0;
        }

        invalidate();
    }

    /**
     * 以中心为圆心播放显示动画
     */
    public void show() {
        this.show(600);
    }

    /**
     * 以中心为圆心播放显示动画
     *
     * @param dur 动画时间
     */
    public void show(int dur) {
        this.startReveal(this.getWidth() / 2, this.getHeight() / 2, dur);
    }

    public void startReveal(int centerX, int centerY, int dur) {
        // Before layout, the width and height are 0, so only the point 0,0 passes this check.
        if (centerX < 0 || centerX > getWidth() || centerY < 0 || centerY > getHeight()) {
            throw new RuntimeException("Center point out of range or call method when View is not initialed yet.");
        }

        this.centerX = centerX;
        this.centerY = centerY;

        float maxRadius = computeRadius(centerX, centerY);

        // 确认前一次动画已经取消
        if (clipAnimator != null && clipAnimator.isRunning()) {
            clipAnimator.cancel();
        }

        // The property name must match getClipRadius and setClipRadius; renaming those methods
        // stops the animation from driving the radius.
        clipAnimator = ObjectAnimator.ofFloat(this, "clipRadius", 0, maxRadius);
        clipAnimator.setInterpolator(new RevealInterpolator());
        clipAnimator.setDuration(dur);
        clipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                contentShown = true;
            }
        });
        clipAnimator.start();
    }


    /**
     * 计算最大半径
     */
    private float computeRadius(int centerX, int centerY) {
        // Distance to the farthest corner: in a 300 by 400 view, centre 100,100 gives maxX 200,
        // maxY 300 and a radius of about 360.6.
        int maxX = Math.max(centerX, getWidth() - centerX);
        int maxY = Math.max(centerY, getHeight() - centerY);
        return (float) Math.sqrt((maxX * maxX + maxY * maxY));
    }

    /**
     * 重写drawChild方法，让最后一个子组件的绘制进行剪切。
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result;
        int index = this.indexOfChild(child);

        // 如果是最后一个View，就进行剪切操作
        if (index == getChildCount() - 1) {
            clipPath.reset();
            clipPath.addCircle(centerX, centerY, clipRadius, Path.Direction.CW);

            canvas.save();
            // 画布剪切为圆形区域，这样，画布上的所有绘制内容，都只显示在圆形区域
            canvas.clipPath(clipPath);
            result = super.drawChild(canvas, child, drawingTime);
            // restore undoes the clip so it does not carry over to anything drawn after this
            // child.
            canvas.restore();
        }
        // 如果不是最后个View，直接绘制，不进行剪切
        else {
            result = super.drawChild(canvas, child, drawingTime);
        }

        return result;
    }
}
