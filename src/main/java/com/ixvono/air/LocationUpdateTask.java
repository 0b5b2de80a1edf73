/*
 * Timer task run every five minutes on the Timer's own thread. It does nothing once the app is
 * exiting; otherwise it posts LocationRefreshRunnable to the main looper so location starts from
 * the main thread.
 */
package com.ixvono.air;

import android.os.Handler;

import com.jalvalor.lib.util.LogUtils;

import java.util.TimerTask;

class LocationUpdateTask extends TimerTask {
    LocationUpdateTask(AirApplication airApplication) {
        application = airApplication;
    }

    final AirApplication application;

    @Override
    public void run() {
        if (application.isExiting()) {
            return;
        }
        // 开启定位
        LogUtils.debug("startTimerForUpdateLocation");
        new Handler(application.getMainLooper()).post(new LocationRefreshRunnable(this));
    }
}
