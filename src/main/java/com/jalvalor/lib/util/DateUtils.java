/*
 * Formats epoch milliseconds in the default locale and time zone. A new SimpleDateFormat is made
 * per call, so formatters are never shared between threads.
 */
package com.jalvalor.lib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times given in milliseconds.
 */
public final class DateUtils {

    public static String formatDateTime(long millis) {
        return formatWithPattern(millis, "yyyy-MM-dd HH:mm");
    }

    public static String formatMonthDayTime(long millis) {
        return formatWithPattern(millis, "MM-dd HH:mm");
    }

    public static String formatWithPattern(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
