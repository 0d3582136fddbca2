/*
 * A Button whose three constructors hand the button, the context and the XML attributes to
 * FontUtils.applyCustomFont; the code-only constructor passes null attributes.
 */
package net.solmerix.android.thekingdom.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomFontButton extends Button {

    public CustomFontButton (Context context) {
        super(context);
        FontUtils.applyCustomFont(this,context, null);
    }

    public CustomFontButton (Context context, AttributeSet attrs) {
        super(context, attrs);
        FontUtils.applyCustomFont(this,context, attrs);
    }

    public CustomFontButton (Context context, AttributeSet attrs, int defStyleAttr) {
        super (context, attrs, defStyleAttr);
        FontUtils.applyCustomFont(this, context, attrs);
    }
}
