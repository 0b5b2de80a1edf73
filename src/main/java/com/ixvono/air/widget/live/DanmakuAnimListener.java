/*
 * Ends one danmaku's run: when its slide animation finishes, the item is marked not running, then
 * message 2 goes to the view's handler, which DanmakuHandler turns into showNext.
 */
package com.ixvono.air.widget.live;

import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

class DanmakuAnimListener extends ViewPropertyAnimatorListenerAdapter {
    final DanmakuStartTask task;

    DanmakuAnimListener(DanmakuStartTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationEnd(View view) {
        super.onAnimationEnd(view);
        task.danmaku.setRunning(false);
        task.view.handler.sendEmptyMessage(2);
    }
}
