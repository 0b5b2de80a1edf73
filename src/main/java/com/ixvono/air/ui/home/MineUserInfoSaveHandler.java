/*
 * Handles the reply after user info is saved. The returned MineUserInfo replaces
 * fragment.userInfo, its user and mobile number go to settings, and the screen redraws only when
 * the fragment is attached and its view is created.
 */
package com.ixvono.air.ui.home;

import com.ixvono.air.AirApplication;
import com.ixvono.air.bean.user.MineUserInfo;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class MineUserInfoSaveHandler extends RequestCallback {

    final MineTabFragment fragment;


    MineUserInfoSaveHandler(MineTabFragment target) {
        fragment = target;
    }

    @Override
    public void onSuccess(ResponseResult result) {
        // A null reply sets userInfo to null and leaves both settings and the screen unchanged.
        fragment.userInfo = (MineUserInfo) result.getParam("data");
        if (fragment.userInfo != null) {
            SettingUtils.getInstance().saveUser(fragment.userInfo.getUser());
            SettingUtils.getInstance().setMobile(fragment.userInfo.getUser().getMobile());
            // Settings are saved first, whatever the view state. Redrawing needs both getActivity() non-null
            // and viewCreated, so data still persists when the view is not ready.
            if (fragment.getActivity() != null && fragment.viewCreated) {
                fragment.showMineInfo(fragment.userInfo);
            }
        }
    }

    @Override
    public void onFailure(AsyncHttpError error) {
        // Failures only report the error, and fragment.userInfo keeps its earlier value.
        AirApplication.getInstance().handleError(fragment.getActivity(), error);
    }

    @Override
    public void onFinish(boolean hasError) {
        super.onFinish(hasError);
    }
}
