/*
 * Handles the reply to a follow request made from search results. On success it shows the server's
 * tag text as a toast, posts a UserChangedEvent with the user's uid, relabels the button as
 * followed and sets the bean's follow flag to 1. On failure it passes the error to the application
 * handler.
 */
package com.ixvono.air.ui.home;

import android.widget.TextView;
import android.widget.Toast;

import com.ixvono.air.AirApplication;
import com.ixvono.air.R;
import com.ixvono.air.bean.live.HotLiveBean;
import com.ixvono.air.event.UserChangedEvent;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

import de.greenrobot.event.EventBus;

class FollowResponseHandler extends RequestCallback {
    final SearchActivity activity;

    final HotLiveBean bean;
    final TextView view;

    FollowResponseHandler(final SearchActivity activity, HotLiveBean bean, TextView view) {
        this.activity = activity;
        this.bean = bean;
        this.view = view;
    }

    @Override
    public void onSuccess(ResponseResult result) {
        Toast.makeText(activity, result.getTag(), Toast.LENGTH_SHORT).show();
        // HotFollowFragment subscribes to this event and reloads its first page.
        EventBus.getDefault().post(new UserChangedEvent(bean.getUid()));
        view.setText(activity.getString(R.string.followed));
        bean.setIsFollow(1);
    }

    @Override
    public void onFailure(AsyncHttpError error) {
        AirApplication.getInstance().handleError(activity, error);
    }
}
