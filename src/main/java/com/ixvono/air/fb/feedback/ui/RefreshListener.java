/*
 * Turns a swipe-to-refresh gesture into a presenter refresh; the activity's onDataRefreshed stops
 * the spinner afterwards.
 */
package com.ixvono.air.fb.feedback.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final UMengFbActivity activity;

    RefreshListener(UMengFbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.presenter.refresh();
    }
}
