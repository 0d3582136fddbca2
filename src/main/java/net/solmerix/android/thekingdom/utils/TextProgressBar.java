/*
 * A ProgressBar that draws a text label, "HP" by default, centred over the bar after the bar
 * itself is drawn. Each constructor takes the text colour from MainActivity.activity, so that
 * activity must be set before any of these views is built.
 */
package net.solmerix.android.thekingdom.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;

public class TextProgressBar extends ProgressBar {
    // initialize text variables
    private Paint textPaint = new Paint();
    private String text = "HP";
    Rect textBounds = new Rect();

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(ContextCompat.getColor(MainActivity.activity, R.color.grigio_chiaro));
        textPaint.setTextSize(KingdomUtils.dpToPx(15f, context));
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        textPaint.setColor(ContextCompat.getColor(MainActivity.activity, R.color.grigio_chiaro));
        textPaint.setTextSize(KingdomUtils.dpToPx(15f, context));
    }

    public TextProgressBar(Context context) {
        super(context);


        textPaint.setColor(ContextCompat.getColor(MainActivity.activity, R.color.grigio_chiaro));
        textPaint.setTextSize(KingdomUtils.dpToPx(15f, context));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // x and y axis for drawing the text in center
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // getTextBounds measures around the baseline origin, so subtracting the centre of the
        // bounds puts the centre of the text on the centre of the view. Bounds with top -20 and
        // bottom 0 in a view of height 100 give a baseline at y 60.
        int x = getWidth() / 2 - textBounds.centerX();
        int y = getHeight() / 2 - textBounds.centerY();
        canvas.drawText(text, x, y, textPaint);
    }
    public synchronized void setText(String text) {
        this.text = text;
        drawableStateChanged();
    }
    public void setTextColor(int color) {

        textPaint.setColor(color);
        drawableStateChanged();
    }


}
