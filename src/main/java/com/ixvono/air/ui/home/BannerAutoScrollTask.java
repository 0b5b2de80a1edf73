/*
 * Timer tick for the home banner. TimerTask.run executes on the timer's background thread, so each
 * tick posts a BannerScrollRunnable to the activity's UI thread.
 */
package com.ixvono.air.ui.home;

import java.util.TimerTask;

class BannerAutoScrollTask extends TimerTask {
    final HotLiveAdapter.AdHeaderHolder holder;

    BannerAutoScrollTask(HotLiveAdapter.AdHeaderHolder target) {
        this.holder = target;
    }

    @Override
    public void run() {
        holder.adapter.activity.runOnUiThread(new BannerScrollRunnable(this));
    }
}
