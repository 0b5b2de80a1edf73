/*
 * Opens the notification popup as a child fragment tagged "notification". It first sets the
 * toolbar navigation icon to ic_actionbar_notification.
 */
package com.ixvono.air.ui.home;

import android.view.View;

import com.ixvono.air.R;
import com.ixvono.air.ui.home.noti.NotificationPopup;

class NotificationClickListener implements View.OnClickListener {

    final HomeTabFragment fragment;

    NotificationClickListener(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.mToolbar.setNavigationIcon(R.drawable.ic_actionbar_notification);
        NotificationPopup.newInstance().show(fragment.getChildFragmentManager(), "notification");
    }
}
