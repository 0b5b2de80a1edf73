/*
 * Queues comments and flies each across one of three stacked lanes on the main thread. addDanmaku
 * sends the comment as a message to DanmakuHandler on the main looper. showNext takes the oldest
 * waiting comment into each idle lane, sizes the lane to its text and parks it just past the right
 * edge. It then posts a DanmakuStartTask. The handler and comments fields are package-visible for
 * those helpers. release cancels lane animations and drops everything pending.
 */
package com.ixvono.air.widget.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixvono.air.bean.live.LiveMsgComment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Flies comments across from right to left in LANE_COUNT lanes, one under the other. Comments
 * wait in order until a lane is free.
 */
public class DanmakuView extends FrameLayout {
    private static final int LANE_COUNT = 3;
    private static final int LANE_HEIGHT_DP = 40;

    /**
     * Uses the main looper, so addDanmaku may be called from any thread while the lanes are
     * touched only on the UI thread.
     */
    Handler handler = new DanmakuHandler(this, Looper.getMainLooper());
    /**
     * A LinkedList keeps insertion order, so iterator().next() is always the oldest waiting
     * comment.
     */
    Collection<LiveMsgComment> comments = new LinkedList<>();
    private final List<Danmaku> lanes = new ArrayList<>();

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < LANE_COUNT; i++) {
            Danmaku danmaku = new Danmaku(context);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Lane i sits i x 40dp down: at density 2 the tops are 0, 80 and 160px.
            params.topMargin = (int) (i * LANE_HEIGHT_DP * getResources().getDisplayMetrics().density);
            danmaku.setVisibility(INVISIBLE);
            addView(danmaku, params);
            lanes.add(danmaku);
        }
    }

    public void addDanmaku(LiveMsgComment comment) {
        handler.obtainMessage(1, comment).sendToTarget();
    }

    /** Starts the oldest waiting comment in the first free lane, if there are both. */
    void showNext() {
        for (Danmaku danmaku : lanes) {
            // Checked per lane, so the loop stops as soon as the queue runs dry, and each free
            // lane takes at most one comment per call.
            if (comments.isEmpty()) {
                return;
            }
            if (!danmaku.isRunning()) {
                Iterator<LiveMsgComment> it = comments.iterator();
                danmaku.bind(it.next());
                it.remove();
                // Measured now, so DanmakuStartTask reads the width of the new text.
                danmaku.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                danmaku.layout(danmaku.getLeft(), danmaku.getTop(),
                        danmaku.getLeft() + danmaku.getMeasuredWidth(), danmaku.getTop() + danmaku.getMeasuredHeight());
                // Translating by this view's width puts the lane's left edge at the right edge,
                // off screen, before it becomes visible.
                danmaku.setTranslationX(getWidth());
                danmaku.setVisibility(VISIBLE);
                // Marked busy before the task is posted, so another showNext in between does not
                // hand this lane a second comment.
                danmaku.setRunning(true);
                handler.post(new DanmakuStartTask(this, danmaku));
            }
        }
    }

    public void release() {
        for (Danmaku danmaku : lanes) {
            ViewCompat.animate(danmaku).cancel();
        }
        // Drops queued messages and start tasks not yet run.
        handler.removeCallbacksAndMessages(null);
        comments.clear();
    }
}
