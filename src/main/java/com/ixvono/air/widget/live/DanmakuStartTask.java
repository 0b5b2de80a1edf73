/*
 * Slides one danmaku left by its own width over five seconds at constant speed;
 * DanmakuAnimListener then clears its running flag and requests the next item.
 */
package com.ixvono.air.widget.live;

import android.support.v4.view.ViewCompat;
import android.view.animation.LinearInterpolator;

class DanmakuStartTask implements Runnable {
    final DanmakuView view;
    final Danmaku danmaku;

    DanmakuStartTask(DanmakuView view, Danmaku danmaku) {
        this.view = view;
        this.danmaku = danmaku;
    }

    @Override
    public void run() {

        // The end value is an absolute translationX computed from the width at the moment run
        // executes, so an item that is not yet measured has width 0 and gets a target of 0.
        ViewCompat.animate(danmaku).translationX(-danmaku.getWidth())
                .setDuration(5000L)
                .setInterpolator(new LinearInterpolator())
                .setListener(new DanmakuAnimListener(this))
                .start();
    }
}
