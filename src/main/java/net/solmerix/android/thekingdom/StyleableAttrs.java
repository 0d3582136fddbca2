package net.solmerix.android.thekingdom;

/**
 * Hands the generated styleables to the custom views, which read them by index: CustomFontTextView
 * 0 = fontName; CircularProgressBar 0..7 = hasShadow, progress colour, background colour, title,
 * title colour, subtitle, subtitle colour, stroke width (attrs.xml declares them in that order).
 */
public final class StyleableAttrs {
    public static final int[] CustomFontTextView = R.styleable.CustomFontTextView;
    public static final int[] CircularProgressBar = R.styleable.CircularProgressBar;
}
