/*
 * Static logging front end. setTag and setForceLogging change shared state that every later call
 * reads. Debug and info output goes through enabled, which is opened either by the force switch or
 * by Log.isLoggable for the given tag; warnings and errors are always written. Messages pass
 * through String.valueOf, so a null message prints as "null" instead of throwing.
 */
package com.jalvalor.lib.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Logging through android.util.Log under one app tag. Debug and info output is written when
 * forced (setForceLogging, or the flag of debugFlagged) or when Log allows that level for the tag.
 */
public final class LogUtils {

    /**
     * Tag used by the untagged methods until setTag is called.
     */
    private static String tag = "LogUtils";
    /**
     * When true, it opens debug and info output for every tag, not only the app tag.
     */
    private static boolean forceLogging;

    public static void setTag(String appTag) {
        tag = appTag;
    }

    public static void setForceLogging(boolean force) {
        forceLogging = force;
    }

    private static boolean enabled(String logTag, int level) {
        // By default isLoggable allows only INFO and above for most tags, so debug output normally
        // needs forceLogging or a tag-specific log property.
        return forceLogging || Log.isLoggable(logTag, level);
    }

    public static void debug(String msg) {
        debugTagged(tag, msg);
    }

    public static void debugTagged(String logTag, String msg) {
        if (enabled(logTag, Log.DEBUG)) Log.d(logTag, String.valueOf(msg));
    }

    public static void debugFlagged(String logTag, String msg, boolean force) {
        // force opens output for this one call, even when both other switches are off.
        if (force || enabled(logTag, Log.DEBUG)) Log.d(logTag, String.valueOf(msg));
    }

    public static void debugJson(String logTag, JSONObject json) {
        // JSON is printed through its toString, and a null object prints as "null".
        debugTagged(logTag, String.valueOf(json));
    }

    public static void debugJsonArray(String logTag, JSONArray json) {
        debugTagged(logTag, String.valueOf(json));
    }

    public static void log(String logTag, String msg) {
        // Behaves the same as debugTagged.
        debugTagged(logTag, msg);
    }

    public static void info(String msg) {
        infoTagged(tag, msg);
    }

    public static void infoTagged(String logTag, String msg) {
        if (enabled(logTag, Log.INFO)) Log.i(logTag, String.valueOf(msg));
    }

    public static void warnTagged(String logTag, String msg) {
        // Warnings and errors bypass the enabled check.
        Log.w(logTag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
    }

    public static void errorThrowable(String msg, Throwable throwable) {
        // Behaves the same as error(msg, throwable).
        Log.e(tag, String.valueOf(msg), throwable);
    }

    public static void errorTagged(String logTag, String msg) {
        Log.e(logTag, String.valueOf(msg));
    }

    public static void errorTaggedThrowable(String logTag, String msg, Throwable throwable) {
        Log.e(logTag, String.valueOf(msg), throwable);
    }
}
