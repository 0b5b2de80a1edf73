/*
 * Handles the server reply to binding a WeChat account from AccountAdminActivity. On success it
 * saves the bind flag, openid and tokens held on the activity into userManager, then changes the
 * bind label. Both outcomes hide the progress indicator, and failure first hands the error to the
 * application's error handler.
 */
package com.ixvono.air.ui.user.setting;

import android.widget.Toast;

import com.ixvono.air.AirApplication;
import com.ixvono.air.R;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class WechatBindCallback extends RequestCallback {
    final AccountAdminActivity activity;

    WechatBindCallback(AccountAdminActivity accountAdminActivity) {
        this.activity = accountAdminActivity;
    }

    @Override
    public void onSuccess(ResponseResult responseResult) {
        // The server tag is shown as the text of a long toast.
        Toast.makeText(this.activity, responseResult.getTag(), Toast.LENGTH_LONG).show();
        this.activity.userManager.setBindWx(true);
        // The openid and tokens are read from the activity's fields when the reply arrives, so
        // those fields must be set before the request is sent.
        this.activity.userManager.setOpenid(this.activity.openId);
        this.activity.userManager.setAccessToken(this.activity.accessToken);
        this.activity.userManager.setRefreshToken(this.activity.refreshToken);
        this.activity.mIsBind.setText(this.activity.getString(R.string.build_wechat_end));
        this.activity.hideProgress();
    }

    @Override
    public void onFailure(AsyncHttpError asyncHttpError) {
        AirApplication.getInstance().handleError(this.activity, asyncHttpError);
        this.activity.hideProgress();
    }

}
