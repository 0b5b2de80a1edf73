package com.ixvono.air.utils;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class AnalyticsUtils {

    public static void logPageView(String page) {
        com.umeng.analytics.g.a(page);
        // Stores the page name as a Crashlytics custom key, so crash reports show the last page
        // viewed.
        Crashlytics.setString("current_page", page);
    }

    public static void logPageEnd(String page) {
        com.umeng.analytics.g.b(page);
    }

    public static void onResume(Context context) {
        com.umeng.analytics.g.b(context);
    }

    public static void onPause(Context context) {
        com.umeng.analytics.g.a(context);
    }

    public static void setDebugEnabled(boolean enabled) {
        com.umeng.analytics.g.e(enabled);
    }


}
