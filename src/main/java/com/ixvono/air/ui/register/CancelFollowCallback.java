/*
 * Handles the reply to the delFollow request that RecommendActivity.unfollowUser sends. Success
 * toasts the server's tag text, relabels the button to the add-follow text and sets isFollow to 0,
 * so the next tap follows again through addFollow. Failure goes to the application error handler
 * and leaves button and bean unchanged.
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

class CancelFollowCallback extends RequestCallback {
    private final RecommendActivity activity;
    private final TextView view;
    private final HotLiveBean bean;

    CancelFollowCallback(RecommendActivity recommendActivity, TextView view, HotLiveBean hotLiveBean) {
        activity = recommendActivity;
        this.view = view;
        this.bean = hotLiveBean;
    }

    @Override
    public void onSuccess(ResponseResult results) {
        Toast.makeText(activity, results.getTag(), Toast.LENGTH_SHORT).show();
        view.setText(activity.getString(R.string.add_follow));
        bean.setIsFollow(0);
    }

    @Override
    public void onFailure(AsyncHttpError error) {
        AirApplication.getInstance().handleError(activity, error);
    }
}
