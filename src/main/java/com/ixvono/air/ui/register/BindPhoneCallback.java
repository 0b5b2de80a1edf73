/*
 * Completes a successful bindMobile request by storing the returned account's uid and token, plus
 * the Mopenid as openid, in SettingUtils. It then calls goToAccountDetails, while failures go to
 * the application error handler.
 */
package com.ixvono.air.ui.register;

import com.ixvono.air.AirApplication;
import com.ixvono.air.bean.account.Account;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class BindPhoneCallback extends RequestCallback {
    private final BindPhoneActivity activity;

    BindPhoneCallback(BindPhoneActivity bindPhoneActivity) {
        activity = bindPhoneActivity;
    }

    @Override
    public void onSuccess(ResponseResult results) {
        Account user = (Account) results.getParam("account");
        // With no account in the reply nothing is stored and the screen stays open.
        if (user != null) {
            SettingUtils.getInstance().setCurrentUid(user.getUid());
            SettingUtils.getInstance().setToken(user.getToken());
            SettingUtils.getInstance().setOpenid(SettingUtils.getInstance().getMopenid());
            activity.goToAccountDetails();
        }
    }

    @Override
    public void onFailure(AsyncHttpError error) {
        AirApplication.getInstance().handleError(activity, error);
    }
}
