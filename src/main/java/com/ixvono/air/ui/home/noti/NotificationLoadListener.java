package com.ixvono.air.ui.home.noti;

import com.torvavan.superrecyclerview.SuperRecyclerView;

/**
 * a() does nothing. b() starts a background load of the next batch of messages.
 */
class NotificationLoadListener implements SuperRecyclerView.b_2 {
    final NotificationPopup popup;

    NotificationLoadListener(NotificationPopup popup) {
        this.popup = popup;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
        // A new task is made on every call because an AsyncTask can run only once.
        new NotificationLoadTask(this).execute();
    }
}
