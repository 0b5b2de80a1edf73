/*
 * Handles the profile load for the Mine tab. The "data" MineUserInfo replaces fragment.userInfo,
 * is saved to settings and drawn, and the pull-to-refresh spinner stops when the request ends.
 */
package com.ixvono.air.ui.home;

import com.ixvono.air.AirApplication;
import com.ixvono.air.bean.user.MineUserInfo;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class MineUserInfoLoadHandler extends RequestCallback {

    final MineTabFragment fragment;

    MineUserInfoLoadHandler(MineTabFragment target) {
        fragment = target;
    }

    @Override
    public void onSuccess(ResponseResult result) {
        // userInfo is overwritten even with null, so a reply without data clears the earlier value
        // but skips saving and drawing.
        fragment.userInfo = (MineUserInfo) result.getParam("data");
        if (fragment.userInfo != null) {
            SettingUtils.getInstance().saveUser(fragment.userInfo.getUser());
            fragment.showMineInfo(fragment.userInfo);
        }
    }

    @Override
    public void onFailure(AsyncHttpError error) {
        // The spinner is stopped here and again in onFinish. The null check skips this when the
        // layout field is unset.
        if (fragment.mPullRefreshLayout != null) {
            fragment.mPullRefreshLayout.setRefreshing(false);
        }
        AirApplication.getInstance().handleError(fragment.getActivity(), error);
    }

    @Override
    public void onFinish(boolean hasError) {
        super.onFinish(hasError);
        if (fragment.mPullRefreshLayout != null) {
            fragment.mPullRefreshLayout.setRefreshing(false);
        }
    }
}
