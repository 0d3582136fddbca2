/*
 * Static accessors that each pass a fixed font file name to the app-wide AppController instance
 * and return the Typeface it gives back.
 */
package net.solmerix.android.thekingdom.deck;

import android.graphics.Typeface;

import net.solmerix.android.thekingdom.AppController;

public class FontProvider {
    public static Typeface loadBangersFont(){
        return AppController.getInstance().getTypeface("font_Bangers.ttf");
    }

    public static Typeface loadSharkFont(){
        return AppController.getInstance().getTypeface("font_sharkformalfunnyness.ttf");
    }

    public static Typeface loadChampagneFont(){
        return AppController.getInstance().getTypeface("font_Champagne_Limousines.ttf");
    }

    /**
     * The bold face comes from a separate font file, not from a style applied to the regular
     * Champagne typeface.
     */
    public static Typeface loadChampagneBoldFont(){
        return AppController.getInstance().getTypeface("font_Champagne_Limousines_Bold.ttf");
    }
}
