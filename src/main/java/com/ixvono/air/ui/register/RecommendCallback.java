package com.ixvono.air.ui.register;

import android.view.View;

import com.ixvono.air.AirApplication;
import com.ixvono.air.bean.live.HotLiveBean;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

import java.util.List;

class RecommendCallback extends RequestCallback {
    private final RecommendActivity activity;

    RecommendCallback(RecommendActivity recommendActivity) {
        activity = recommendActivity;
    }

    @Override
    public void onSuccess(ResponseResult results) {
        // Hiding the empty view first clears it on any success, even when the returned list is
        // empty.
        activity.mNoDataRecommend.setVisibility(View.GONE);
        List<HotLiveBean> value = (List<HotLiveBean>) results.getParam("data");
        // Lists of PAGE_SIZE or more get setFixedCount(PAGE_SIZE). Shorter lists leave it unset.
        if (value.size() >= RecommendActivity.PAGE_SIZE) {

            activity.adapter.setFixedCount(RecommendActivity.PAGE_SIZE);
        }
        activity.showUsers(value);
    }

    @Override
    public void onFailure(AsyncHttpError error) {
        AirApplication.getInstance().handleError(activity, error);
        // The empty view is shown only on failure; the progress shown in onCreate goes either way.
        activity.mNoDataRecommend.setVisibility(View.VISIBLE);
        activity.hideProgress();
    }
}
