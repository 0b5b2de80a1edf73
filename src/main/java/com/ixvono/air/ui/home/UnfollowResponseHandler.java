/*
 * Handles the reply to an unfollow request from search results. Success shows the tag toast, sets
 * the button to the add-follow text, posts a UserChangedEvent with the uid and sets the bean's
 * follow flag to 0. Failure goes to the application error handler.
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

class UnfollowResponseHandler extends RequestCallback {
    final SearchActivity activity;

    final HotLiveBean bean;
    final TextView view;

    /**
     * Takes view before bean, the reverse of FollowResponseHandler, so callers must keep this
     * order.
     */
    UnfollowResponseHandler(final SearchActivity activity, TextView view, HotLiveBean bean) {
        this.activity = activity;
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void onSuccess(ResponseResult result) {
        Toast.makeText(activity, result.getTag(), Toast.LENGTH_SHORT).show();
        view.setText(activity.getString(R.string.add_follow));
        EventBus.getDefault().post(new UserChangedEvent(bean.getUid()));
        bean.setIsFollow(0);
    }

    @Override
    public void onFailure(AsyncHttpError error) {
        AirApplication.getInstance().handleError(activity, error);
    }
}
