/*
 * Receives the result of an avatar upload from the account details screen. It applies the returned
 * image URL to that screen, or hands the error to the application's error handler.
 */
package com.ixvono.air.ui.user.setting;

import com.ixvono.air.AirApplication;
import com.ixvono.air.utils.ImageLoader;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class AccountDetailsAvatarUploadCallback extends RequestCallback {
    final AccountDetailsActivity activity;

    AccountDetailsAvatarUploadCallback(AccountDetailsActivity accountDetailsActivity) {
        this.activity = accountDetailsActivity;
    }

    /**
     * The new URL is stored on the activity and saved before the avatar view loads it, so all
     * three agree.
     */
    @Override
    public void onSuccess(ResponseResult responseResult) {
        // The URL comes as the url parameter of the response, and the cast expects it to be a
        // String.
        this.activity.avatarUrl = (String) responseResult.getParam("url");
        SettingUtils.getInstance().setUserAvatar(this.activity.avatarUrl);
        ImageLoader.loadUrl(this.activity.avatarUrl, this.activity.mAvatar);
    }

    /**
     * A failed upload keeps the earlier avatarUrl and only reports the error.
     */
    @Override
    public void onFailure(AsyncHttpError asyncHttpError) {
        // The activity is passed as the context for the error handling.
        AirApplication.getInstance().handleError(this.activity, asyncHttpError);
    }

}
