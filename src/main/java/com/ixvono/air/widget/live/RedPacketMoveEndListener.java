/*
 * When a packet's rise ends, sends message 2 to the view's handler while the fade is still ahead.
 * It then reports the packet through onPacketSent if both a listener and a packet are present. The
 * item stays marked running until the fade ends.
 */
package com.ixvono.air.widget.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RedPacketMoveEndListener extends AnimatorListenerAdapter {
    final RedPacketAnimTask task;

    RedPacketMoveEndListener(RedPacketAnimTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        task.view.handler.sendEmptyMessage(2);
        if (task.view.listener != null && task.packet != null) {
            task.view.listener.onPacketSent(task.packet);
        }
    }
}
