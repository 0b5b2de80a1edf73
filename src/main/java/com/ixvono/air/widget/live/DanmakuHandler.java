/*
 * Dispatches danmaku work on the given looper. What 1 appends the LiveMsgComment carried in
 * msg.obj to the view's comments and then sends a what 2. What 2 calls showNext. Other codes are
 * ignored.
 */
package com.ixvono.air.widget.live;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixvono.air.bean.live.LiveMsgComment;

class DanmakuHandler extends Handler {
    final DanmakuView view;
    DanmakuHandler(DanmakuView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                view.comments.add((LiveMsgComment) msg.obj);
                this.sendEmptyMessage(2);
                break;
            case 2:
                view.showNext();
        }
    }
}
