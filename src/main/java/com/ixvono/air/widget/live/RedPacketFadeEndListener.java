/*
 * After a packet has faded out, marks its item as no longer running and sends message 2, which
 * RedPacketHandler turns into postRedPacketAnim(false).
 */
package com.ixvono.air.widget.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RedPacketFadeEndListener extends AnimatorListenerAdapter {
    final RedPacketAnimTask task;

    RedPacketFadeEndListener(RedPacketAnimTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        task.item.setRunning(false);
        task.view.handler.sendEmptyMessage(2);
    }
}
