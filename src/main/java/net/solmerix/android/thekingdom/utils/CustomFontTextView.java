/*
 * A TextView that picks its typeface from a custom font attribute. applyFont reads the font name
 * at index 0 of StyleableAttrs.CustomFontTextView, along with the android:textStyle value.
 * resolveTypeface compares the name with string resources to choose a font file loaded through
 * TypefaceCache. The result, which can be null, is passed straight to setTypeface.
 */
package net.solmerix.android.thekingdom.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.StyleableAttrs;

public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context) {
        super(context);
        applyFont(context, null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context, attrs);
    }

    private void applyFont(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.CustomFontTextView);
        final String customFont = a.getString(0);
        // textStyle is read raw from the android namespace; when there are no XML attributes it is
        // NORMAL.
        final int style = attrs != null
                ? attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL)
                : Typeface.NORMAL;

        setTypeface(resolveTypeface(context,customFont,style));
        a.recycle();
    }

    /**
     * Returns null for a missing font name or for one that matches no resource string.
     */
    private Typeface resolveTypeface(Context context,String customFont,int style) {
        Typeface t = null;
        if (customFont == null) {
            return t;
        }
        // contentEquals compares characters, so the attribute must equal the resource string
        // exactly, including case.
        if(customFont.contentEquals(context.getString(R.string.font_KOMIKAX))) {
            t = TypefaceCache.loadTypeface("font_KOMIKAX_.ttf", context);
        }
        else if(customFont.contentEquals(context.getString(R.string.font_Champagne_Limousines))) {
            // Champagne Limousines has only a regular and a bold file: BOLD picks the bold file,
            // ITALIC and BOLD_ITALIC leave t null, and any other style value gets the regular
            // file.
            switch (style) {
                case Typeface.BOLD:
                    t = TypefaceCache.loadTypeface("font_Champagne_Limousines_Bold.ttf", context);
                    break;
                case Typeface.ITALIC:
                case Typeface.BOLD_ITALIC:
                    break;
                default:
                    t = TypefaceCache.loadTypeface("font_Champagne_Limousines.ttf", context);
                break;
            }

        } else if(customFont.contentEquals(context.getString(R.string.font_sharkformalfunnyness))) {
            t = TypefaceCache.loadTypeface("font_sharkformalfunnyness.ttf", context);
        } else if(customFont.contentEquals(context.getString(R.string.font_Solid_3d))) {
            t = TypefaceCache.loadTypeface("font_solid_3d.ttf", context);
        } else if(customFont.contentEquals(context.getString(R.string.font_Chewy))) {
            t = TypefaceCache.loadTypeface("font_Chewy.ttf", context);
        } else if(customFont.contentEquals(context.getString(R.string.font_Bangers))) {
            t = TypefaceCache.loadTypeface("font_Bangers.ttf", context);
        }
        return t;
    }
}
