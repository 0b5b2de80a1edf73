package com.ixvono.air.widget.live;

import android.support.v4.view.cl;
import android.view.View;

class DanmakuAnimListener extends cl {
    final DanmakuStartTask task;

    DanmakuAnimListener(DanmakuStartTask task) {
        this.task = task;
    }

    @Override
    public void b(View view) {
        // Clears running before message 2 so that showNext sees this danmaku as free.
        super.b(view);
        task.danmaku.setRunning(false);
        task.view.handler.sendEmptyMessage(2);
    }
}
