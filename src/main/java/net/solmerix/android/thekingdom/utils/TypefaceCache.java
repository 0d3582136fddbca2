/*
 * Caches typefaces loaded from assets by file name, so a font that loads successfully is read from
 * assets only once.
 */
package net.solmerix.android.thekingdom.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache
{

	private static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

	public static Typeface loadTypeface(String fontFileName, Context context)
	{
		Typeface returnTypeface = typefaceCache.get(fontFileName);
		if (returnTypeface == null)
		{
			try
			{
				returnTypeface = Typeface.createFromAsset(context.getAssets(),
						fontFileName);
			}
			catch (Exception e)
			{
				// A failed load returns null and caches nothing, so the next call tries the asset
				// again.
				return null;
			}
			typefaceCache.put(fontFileName, returnTypeface);
		}
		return returnTypeface;
	}
}
