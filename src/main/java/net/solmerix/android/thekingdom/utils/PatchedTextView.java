/*
 * A TextView that catches exceptions from measuring, setGravity and setText(CharSequence,
 * BufferType), then retries with the text converted to a plain String, which drops any spans.
 */
package net.solmerix.android.thekingdom.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PatchedTextView extends TextView {
    public PatchedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PatchedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PatchedTextView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch(Exception e) {
            setText(getText().toString());
            // A second failure here is not caught and reaches the caller.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setGravity(int gravity) {
        try {
            super.setGravity(gravity);
        } catch(Exception e) {
            // The requested gravity is not applied again after this fallback.
            setText(getText().toString());
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        try {
            super.setText(text, type);
        } catch(Exception e) {
            // setText(String) routes back into this override, now with the plain String.
            setText(text.toString());
        }
    }

}
