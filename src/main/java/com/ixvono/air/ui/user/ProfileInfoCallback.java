/*
 * Loads a profile into ProfileFragment. On success it keeps the returned user as liveUser and
 * shows the user and offers. onFinish stops the pull-to-refresh spinner and hides the loading
 * view. onFailure also hides the loading view before reporting the error.
 */
package com.ixvono.air.ui.user;

import com.ixvono.air.AirApplication;
import com.ixvono.air.bean.user.MineUserInfo;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class ProfileInfoCallback extends RequestCallback {

    ProfileInfoCallback(ProfileFragment thisFragment) {
        this.fragment = thisFragment;
    }

    final ProfileFragment fragment;

    @Override
    public void onSuccess(ResponseResult response) {
        MineUserInfo mineUserInfo = (MineUserInfo) response.getParam("data");
        // Nothing is shown when data is missing or getActivity() returns null.
        if (mineUserInfo != null && fragment.getActivity() != null) {
            // liveUser is set before the views are filled, so it matches the user being shown.
            fragment.liveUser = mineUserInfo.getUser();
            fragment.showUserInfo(mineUserInfo.getUser());
            fragment.showOffers(mineUserInfo.getOffer());
        }
    }

    @Override
    public void onFailure(AsyncHttpError error) {
        fragment.hideLoading();
        AirApplication.getInstance().handleError(fragment.getActivity(), error);
    }

    @Override
    public void onFinish(boolean blnIsSuccess) {
        super.onFinish(blnIsSuccess);
        fragment.mPullRefreshLayout.setRefreshing(false);
        fragment.hideLoading();
    }

}
