package com.ixvono.air.ui.home.noti;

import com.torvavan.superrecyclerview.SuperRecyclerView;

/**
 * A refresh does nothing. Loading more starts a background load of the next batch of messages.
 */
class NotificationLoadListener implements SuperRecyclerView.OnLoadDataListener {
    final NotificationPopup popup;

    NotificationLoadListener(NotificationPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // A new task is made on every call because an AsyncTask can run only once.
        new NotificationLoadTask(this).execute();
    }
}
