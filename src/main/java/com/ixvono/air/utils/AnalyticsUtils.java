/*
 * Forwards page and lifecycle events to the Umeng MobclickAgent analytics library. Page views are
 * also written to Crashlytics.
 */
package com.ixvono.air.utils;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class AnalyticsUtils {

    public static void logPageView(String page) {
        com.umeng.analytics.MobclickAgent.onPageStart(page);
        // Stores the page name under the key "current_page", so crash reports carry the page most
        // recently passed to logPageView.
        Crashlytics.setString("current_page", page);
    }

    public static void logPageEnd(String page) {
        com.umeng.analytics.MobclickAgent.onPageEnd(page);
    }

    public static void onResume(Context context) {
        com.umeng.analytics.MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        com.umeng.analytics.MobclickAgent.onPause(context);
    }

    public static void setActivityDurationTrackEnabled(boolean enabled) {
        com.umeng.analytics.MobclickAgent.openActivityDurationTrack(enabled);
    }


}
