/*
 * Draws a SubsamplingScaleImageView image and then masks it with the public bitmap field. Once the
 * image is ready, onDraw records the canvas size in width and height and lets the parent draw the
 * image. It then draws bitmap at the top-left with a DST_IN paint, which keeps image pixels only
 * where bitmap is opaque and scales their alpha by its alpha.
 */
package net.solmerix.android.thekingdom.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

public class CreaCartaEroeView extends com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView {
    public Bitmap bitmap;
    public int width = 0;
    public int height = 0;
    public Paint paint;
    private Paint maskPaint;

    public CreaCartaEroeView(Context context) {
        this(context, null);
    }

    public CreaCartaEroeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints(context);
    }

    private void initPaints(Context context) {
        this.paint = new Paint();

        this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The software layer gives the view its own offscreen buffer, so DST_IN masks only this
        // view's pixels and not what lies behind it.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        this.maskPaint.setAntiAlias(true);
        this.maskPaint.setDither(true);
    }

    public Bitmap get() {
        return this.getDrawingCache();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.isReady()) {
            this.width = canvas.getWidth();
            this.height = canvas.getHeight();
            super.onDraw(canvas);
            canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.maskPaint);
        }
    }
}
