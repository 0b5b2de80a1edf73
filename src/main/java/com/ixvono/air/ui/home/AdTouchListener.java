/*
 * Touch handler for the banner header of HotLiveAdapter that passes finger-down and finger-up
 * events to the holder's auto-scroll controls.
 */
package com.ixvono.air.ui.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pauses the banner's auto-scroll while a finger is on it and resumes it on release. The touch is
 * never consumed, so the pager still pages.
 */
class AdTouchListener implements View.OnTouchListener {
    /**
     * Holder whose auto-scroll is stopped and restarted.
     */
    final HotLiveAdapter.AdHeaderHolder holder;

    AdTouchListener(HotLiveAdapter.AdHeaderHolder target) {
        this.holder = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // DOWN and every MOVE call stopAutoScroll, so it is called again and again during a drag.
        // UP or CANCEL restarts it, and other actions change nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                holder.stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                holder.startAutoScroll();
                break;
        }
        return false;
    }
}
