/*
 * Scroll listener attached to the message list that reacts to no state or position, so neither
 * callback changes anything.
 */
package com.ixvono.air.fb.feedback.ui;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
    final UMengFbActivity activity;

    ScrollListener(UMengFbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view,
                                     int scrollState) {
        // Idle, touch-scroll and fling states each reach a case that only breaks.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
            case SCROLL_STATE_FLING:
                break;
        }
    }

    /**
     * Called on every scroll with the visible range and left empty.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
