/*
 * Handles the reply to the addFollow request that RecommendActivity.toggleFollow sends for an
 * unfollowed user. Success toasts the server's tag text, relabels the button as followed and sets
 * isFollow to 1, so the next tap goes through unfollowUser. Failure goes to the application error
 * handler and leaves the button and bean unchanged.
 */
package com.ixvono.air.ui.register;

import android.widget.TextView;
import android.widget.Toast;

import com.ixvono.air.AirApplication;
import com.ixvono.air.R;
import com.ixvono.air.bean.live.HotLiveBean;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class AddFollowCallback extends RequestCallback {
    private final RecommendActivity activity;
    private final TextView view;
    private final HotLiveBean bean;

    AddFollowCallback(RecommendActivity recommendActivity, TextView view, HotLiveBean bean) {
        activity = recommendActivity;
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void onSuccess(ResponseResult results) {
        Toast.makeText(activity, results.getTag(), Toast.LENGTH_SHORT).show();
        view.setText(activity.getString(R.string.followed));
        bean.setIsFollow(1);
    }

    @Override
    public void onFailure(AsyncHttpError error) {
        AirApplication.getInstance().handleError(activity, error);
    }
}
