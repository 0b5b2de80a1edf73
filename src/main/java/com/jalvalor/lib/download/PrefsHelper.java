/*
 * Gives static access to SharedPreferences through one stored application context. init must run
 * before any getter, because every read goes through appContext.
 */
package com.jalvalor.lib.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {
	
	protected static Context appContext;
	
	public static void init(Context c) {
		appContext = c;
	}
	
	public static boolean getBoolean(String key, boolean defValue) {
		return PrefsHelper.getPrefs(null).getBoolean(key, defValue);
	}
	
	public static long getLong(String key, long defValue) {
		return PrefsHelper.getPrefs(null).getLong(key, defValue);
	}
	
	// sharedPrefName is not consulted; the default preferences are read
	public static long getLongWithFallback(String sharedPrefName, String key, int defValue) {
		
		return getPrefs(null).getLong(key, defValue);
	}
	
	/**
	 * A null name selects the default preferences; any other name opens a private named
	 * preferences file, e.g. "settings".
	 */
	public static SharedPreferences getPrefs(String sharedPrefName) {
		
		if (sharedPrefName != null) {
			return appContext.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
		} else {
			return PreferenceManager.getDefaultSharedPreferences(appContext);
		}
	}
	
}
