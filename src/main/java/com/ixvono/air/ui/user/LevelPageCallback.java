/*
 * Fills LevelActivity's list from a single response. On success it replaces the adapter's rows
 * with the data list, hides progress, turns off further paging and ends the loading state. On
 * failure it reports the error and hides progress.
 */
package com.ixvono.air.ui.user;

import com.ixvono.air.AirApplication;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

import java.util.List;

class LevelPageCallback extends RequestCallback {

    LevelPageCallback(LevelActivity thisActivity) {
        this.activity = thisActivity;
    }

    final LevelActivity activity;

    @Override
    public void onSuccess(ResponseResult response) {
        if (activity.adapter != null) {
            activity.adapter.clearItems();
        }
        activity.hideProgress();
        List list = (List) response.getParam("data");
        activity.adapter.addAll(list);
        activity.mSuperRecyclerView.setHasMoreData(false);
        activity.mSuperRecyclerView.finishLoading();
    }

    @Override
    public void onFailure(AsyncHttpError error) {
        AirApplication.getInstance().handleError(activity, error);
        activity.hideProgress();
    }

}
