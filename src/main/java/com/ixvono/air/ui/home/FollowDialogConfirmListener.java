package com.ixvono.air.ui.home;

import android.content.DialogInterface;
import android.widget.TextView;

import com.ixvono.air.bean.live.HotLiveBean;

/**
 * Confirm button of the unfollow dialog. It calls unfollow with the captured bean and view, and
 * the button index is ignored.
 */
class FollowDialogConfirmListener implements DialogInterface.OnClickListener {
    final SearchActivity activity;
    final HotLiveBean bean;
    final TextView view;

    FollowDialogConfirmListener(final SearchActivity activity, HotLiveBean bean, TextView view) {
        this.activity = activity;
        this.bean = bean;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.unfollow(bean, view);
    }
}
