/*
 * Package-private static storage shared by every AppPreferences: preferences, editor and singleton
 * instance.
 */
package net.solmerix.android.thekingdom.utils;

import android.content.SharedPreferences;

final class PreferencesHolder {

	static SharedPreferences preferences;
	static SharedPreferences.Editor editor;

	static AppPreferences instance = null;

}
