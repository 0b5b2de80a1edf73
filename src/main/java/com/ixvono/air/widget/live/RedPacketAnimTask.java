/*
 * Plays one red packet's animation in sequence: it slides horizontally from its current offset
 * back to 0 in 1000 ms, rises by its own height in 1000 ms, then fades out in 500 ms after a 1500
 * ms pause, about 4000 ms in all. RedPacketMoveEndListener reacts when the rise ends, and
 * RedPacketFadeEndListener when the fade ends.
 */
package com.ixvono.air.widget.live;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.ixvono.air.bean.live.LiveMsgRedPacket;

class RedPacketAnimTask implements Runnable {
    final RedPakcetView view;
    final RedPakcetView.Item item;
    final LiveMsgRedPacket packet;

    RedPacketAnimTask(RedPakcetView view, RedPakcetView.Item item, LiveMsgRedPacket packet) {
        this.view = view;
        this.item = item;
        this.packet = packet;
    }

    @Override
    public void run() {
        ObjectAnimator translateCenterX = ObjectAnimator.ofFloat(item.getView(),
                "translationX",item.getView().getTranslationX(), 0);
        translateCenterX.setDuration(1000);
        translateCenterX.setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());

        // translationY always starts from 0, not from the current value. The rise distance uses
        // the height read when run executes.
        ObjectAnimator translateUp = ObjectAnimator.ofFloat(item.getView(),
                "translationY", 0, -item.getView().getHeight());
        translateUp.setDuration(1000);
        translateUp.addListener(new RedPacketMoveEndListener(this));

        // alpha
        ObjectAnimator alphaToZero = ObjectAnimator.ofFloat(item.getView(), "alpha", 1.0F,
                0F);
        alphaToZero.setDuration(500);
        // In a sequential set this delay counts from the end of the rise, holding the packet in
        // place for 1.5 s before it fades.
        alphaToZero.setStartDelay(1500);
        alphaToZero.addListener(new RedPacketFadeEndListener(this));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(translateCenterX, translateUp, alphaToZero);
        animatorSet.start();
    }
}
