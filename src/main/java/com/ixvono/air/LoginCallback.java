/*
 * Finishes AirApplication.login. On success it reads the response's "account" parameter, marks the
 * application logged in, saves the account and then calls onSuccess. On failure it only passes the
 * error to onError, and login state stays unchanged.
 */
package com.ixvono.air;

import com.ixvono.air.bean.account.Account;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class LoginCallback extends RequestCallback {

    LoginCallback(AirApplication airApplication, AirApplication.SessionListener sessionListener) {
        application = airApplication;
        listener = sessionListener;
    }

    final AirApplication application;
    final AirApplication.SessionListener listener;

    @Override
    public void onSuccess(ResponseResult result) {
        Account account = (Account) result.getParam("account");
        application.setLoggedIn(true);
        SettingUtils.getInstance().saveAccount(account);
        listener.onSuccess();
    }

    @Override
    public void onFailure(AsyncHttpError error) {
        listener.onError(error);
    }
}
