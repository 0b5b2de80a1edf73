/*
 * Wraps one private SharedPreferences file as a process-wide cache. init must run before any other
 * call, because until then prefs is null and every method throws NullPointerException. putString
 * writes the value and its save time in one edit, so both are applied together. Missing keys read
 * as null and 0, and clearCache empties the whole file, save times included.
 */
package com.jalvalor.lib.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persistent cache of HTTP responses, kept in shared preferences. Each entry also records when it
 * was saved, under key + "_savedTime" in milliseconds.
 */
public final class AppServices {

    private static final String PREFS_NAME = "http_cache";
    private static final AppServices INSTANCE = new AppServices();

    private SharedPreferences prefs;

    public static AppServices getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    /**
     * Read key + "_savedTime" here to get an entry's save time; 0 means the key was never saved.
     */
    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    /**
     * Saves value with the current time. The caller decides from that time whether the entry is
     * still fresh for cacheSeconds.
     */
    public void putString(String key, String value, long cacheSeconds) {
        prefs.edit().putString(key, value).putLong(key + "_savedTime", System.currentTimeMillis()).apply();
    }

    public void clearCache() {
        prefs.edit().clear().apply();
    }
}
