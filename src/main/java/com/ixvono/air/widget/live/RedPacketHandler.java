/*
 * Routes red packet messages on the given looper. What 1 appends the LiveMsgRedPacket in msg.obj
 * to the view's packets and calls postRedPacketAnim(true). What 2 is sent twice per packet, by the
 * move-end and fade-end listeners, and calls postRedPacketAnim(false).
 */
package com.ixvono.air.widget.live;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixvono.air.bean.live.LiveMsgRedPacket;

class RedPacketHandler extends Handler {
    final RedPakcetView view;
    RedPacketHandler(RedPakcetView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                view.packets.add((LiveMsgRedPacket) msg.obj);
                view.postRedPacketAnim(true);
                break;
            case 2:
                view.postRedPacketAnim(false);
        }
    }
}
