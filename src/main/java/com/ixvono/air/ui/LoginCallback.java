/*
 * Handles the server's reply to a WeChat login started from HomeUnLoginActivity, and hides that
 * activity's progress indicator in onFinish. When isRegedit reads "0", the returned account and
 * the activity's token and openid fields are saved into its session, and the user goes on to the
 * main screen or to account details. Any other value stores the WeChat openid, nickname and avatar
 * in SettingUtils and opens phone binding, while request errors go to the application's shared
 * handler.
 */
package com.ixvono.air.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.ixvono.air.AirApplication;
import com.ixvono.air.bean.account.Account;
import com.ixvono.air.ui.home.MainActivity;
import com.ixvono.air.ui.register.BindPhoneActivity;
import com.ixvono.air.ui.user.setting.AccountDetailsActivity;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class LoginCallback extends RequestCallback {

    final HomeUnLoginActivity activity;
    final String nickname;
    final String avatarUrl;

    LoginCallback(HomeUnLoginActivity activity, String nickname, String avatarUrl) {
        this.activity = activity;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void onFinish(boolean success) {
        super.onFinish(success);
        activity.hideProgress();
    }

    @Override
    public void onSuccess(ResponseResult result) {
        Account account = (Account) result.getParam("data");
        // A "0" reply with no account object changes nothing and opens no screen.
        if (TextUtils.equals(result.getParam("isRegedit").toString(), "0")) {
            if (account != null) {
                activity.session.setCurrentUid(account.getUid());
                activity.session.setMobile(account.getMobile());
                activity.session.saveAccount(account);
                activity.session.setAccessToken(activity.accessToken);
                activity.session.setRefreshToken(activity.refreshToken);
                activity.session.setOpenid(activity.openId);
                // Only the main-screen path finishes the login activity; account details opens on
                // top of it.
                if (account.isEditUserInfo()){
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }else {
                    Intent intent = new Intent(activity, AccountDetailsActivity.class);
                    activity.startActivity(intent);
                }
            }

        } else {

            //未注册
            SettingUtils.getInstance().setMopenid(activity.openId);
            // Nickname and avatar are the WeChat profile values handed to this callback's
            // constructor.
            SettingUtils.getInstance().setWeName(nickname);
            SettingUtils.getInstance().setWeAvatar(avatarUrl);

            //前往绑定手机页面
            Intent intent  = new Intent(activity, BindPhoneActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onFailure(AsyncHttpError error) {
        AirApplication.getInstance().handleError(activity, error);
    }
}
