/*
 * Wraps one private SharedPreferences file in a typed get and put API. The preferences, one shared
 * editor and the singleton all live in PreferencesHolder. Writes only stage changes in that
 * editor, and they reach storage when a later call commits it.
 */
package net.solmerix.android.thekingdom.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * Singleton.
 * AppPreferences is a Java class used as collector for SharedPreferences
 * property on this application. 
 */

public final class AppPreferences {
	
	/**
	 * The first call builds the instance; later calls return it and ignore their context.
	 */
	public static AppPreferences getInstance(Context context){
		if(PreferencesHolder.instance == null){
			PreferencesHolder.instance = new AppPreferences(context);
		}
		return PreferencesHolder.instance;
	}
	
	/** 
	 * Returns the underlying SharedPreferences.
	 */
	public SharedPreferences getPreferences(){
		return PreferencesHolder.preferences;
	}
	
	/**
	 * Each holder field is filled only while it is still null, so every instance shares the same
	 * preferences and editor, whichever context came first.
	 */
	public AppPreferences(Context context){
		if(PreferencesHolder.preferences == null){
			PreferencesHolder.preferences = context.getSharedPreferences("net.solmerix.android.thekingdom_preferences", Context.MODE_PRIVATE);
		}
		if (PreferencesHolder.editor == null) {
			PreferencesHolder.editor = PreferencesHolder.preferences.edit();
		}
	}
	
	/**
	 * The type of defaultValue picks the typed getter, so get(key, 3) calls getInt and returns an
	 * Integer; a null default or any other type returns null without reading.
	 */
	public Object get(String key, Object defaultValue) {
		Object value = null;
		if (defaultValue instanceof Boolean) {
			value = PreferencesHolder.preferences.getBoolean(key,
					((Boolean) defaultValue).booleanValue());
		}
		else if (defaultValue instanceof Float) {
			value = PreferencesHolder.preferences.getFloat(key,
					((Float) defaultValue).floatValue());
		}
		else if (defaultValue instanceof Integer) {
			value = PreferencesHolder.preferences.getInt(key,
					((Integer) defaultValue).intValue());
		}
		else if (defaultValue instanceof Long) {
			value = PreferencesHolder.preferences.getLong(key,
					((Long) defaultValue).longValue());
		}
		else if (defaultValue instanceof String) {
			value = PreferencesHolder.preferences.getString(key,
					(String) defaultValue);
		}
		return value;
	}

	/**
	 * Only stages the change in the shared editor; null or values of other types are dropped
	 * silently.
	 */
	public void putValue(String key, Object value) {
		if (value instanceof Boolean) {
			PreferencesHolder.editor.putBoolean(key, (Boolean) value);
		}
		else if (value instanceof Float) {
			PreferencesHolder.editor.putFloat(key, (Float) value);
		}
		else if (value instanceof Integer) {
			PreferencesHolder.editor.putInt(key, (Integer) value);
		}
		else if (value instanceof Long) {
			PreferencesHolder.editor.putLong(key, (Long) value);
		}
		else if (value instanceof String) {
			PreferencesHolder.editor.putString(key, (String) value);
		}
	}

	/**
	 * With doCommit false the change stays staged and is written by the next commit from any
	 * caller.
	 */
	public void putValueAndCommit(String key, Object value, boolean doCommit) {
		putValue(key, value);
		if (doCommit) {
			PreferencesHolder.editor.commit();
		}
	}

	public void removeValue(String key) {
		PreferencesHolder.editor.remove(key);
	}

	/**
	 * The removal is staged in the same editor, so a commit here also writes any puts staged
	 * earlier.
	 */
	public void removeValueAndCommit(String key, boolean doCommit) {
		removeValue(key);
		if (doCommit) {
			PreferencesHolder.editor.commit();
		}
	}

}
