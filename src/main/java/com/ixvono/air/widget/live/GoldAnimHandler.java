/*
 * Drives the gold animation one frame per message. While the view is running, each message either
 * stops it once elapsed reaches duration, or updates every coin, requests a redraw and schedules
 * the next frame.
 */
package com.ixvono.air.widget.live;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class GoldAnimHandler extends Handler {
    final GoldAnimView view;

    GoldAnimHandler(GoldAnimView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Once running is cleared, a leftover message does nothing and the frame loop ends.
        if (view.running) {
            if (view.elapsed >= view.duration) {
                view.stop();
            } else {
                for (int i = 0; i < view.coins.size(); i++) {
                    view.coins.get(i).update(view.elapsed);
                }
                view.postInvalidate();
                // Elapsed advances by the fixed 20 ms step rather than wall time, so a slow queue
                // stretches the animation; for a duration of 5499, frames run at 0, 20 … 5480 and
                // the message at 5500 stops it.
                view.handler.sendEmptyMessageDelayed(0, GoldAnimView.FRAME_DELAY_MS);
                view.elapsed += GoldAnimView.FRAME_DELAY_MS;
            }
        }
    }
}
