/*
 * Callback for the addFollow call that toMain sends with the adapter's follow uids. toMain
 * finishes the activity right away, so success does nothing and failures go to the application
 * error handler.
 */
package com.ixvono.air.ui.register;

import com.ixvono.air.AirApplication;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class FollowCallback extends RequestCallback {
    private final RecommendActivity activity;

    FollowCallback(RecommendActivity recommendActivity) {
        activity = recommendActivity;
    }

    @Override
    public void onSuccess(ResponseResult results) {
    }

    @Override
    public void onFailure(AsyncHttpError error) {
        AirApplication.getInstance().handleError(activity, error);
    }
}
