/*
 * Sets a TextView's typeface from the first CustomFontTextView styled attribute by matching the
 * name against four font string resources and loading the matching asset through TypefaceCache.
 */
package net.solmerix.android.thekingdom.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.StyleableAttrs;

public class FontUtils
{

	public static void applyCustomFont(TextView customFontTextView, Context context,
			AttributeSet attrs)
	{
		TypedArray attributeArray = context.obtainStyledAttributes(attrs,
				StyleableAttrs.CustomFontTextView);

		// Index 0 is the first attribute of StyleableAttrs.CustomFontTextView; when it is absent
		// the result is null and the typeface is left as it was.
		String fontName = attributeArray
				.getString(0);

		if (fontName != null)
		{
			Typeface customFont = resolveFont(context, fontName);

			customFontTextView.setTypeface(customFont);
		}

		// Recycled on both paths so the TypedArray goes back to the pool.
		attributeArray.recycle();
	}

	private static Typeface resolveFont(Context context, String fontName)
	{
		Typeface customFont = null;
		
		// The comparison is exact and case-sensitive, and a name that matches none of the four
		// resources leaves customFont null.
		if (fontName.contentEquals(context
				.getString(R.string.font_KOMIKAX)))
			customFont = TypefaceCache.loadTypeface("font_KOMIKAX_.ttf",
					context);
		else if (fontName.contentEquals(context
				.getString(R.string.font_sharkformalfunnyness)))
			customFont = TypefaceCache.loadTypeface(
					"font_sharkformalfunnyness.ttf", context);
		else if (fontName.contentEquals(context
				.getString(R.string.font_Solid_3d)))
			customFont = TypefaceCache.loadTypeface("font_solid_3d.ttf",
					context);
		else if (fontName.contentEquals(context
				.getString(R.string.font_Chewy)))
			customFont = TypefaceCache.loadTypeface("font_Chewy.ttf",
					context);
		
		return customFont;
	}
}
