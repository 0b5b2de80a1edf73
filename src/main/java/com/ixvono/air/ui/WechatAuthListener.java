/*
 * Receives the WeChat OAuth result for HomeUnLoginActivity. A result without an "errcode" entry
 * stores access_token, refresh_token and openid on the activity and requests the user profile. A
 * result with "errcode" does nothing, and errors show a toast.
 */
package com.ixvono.air.ui;

import android.widget.Toast;

import com.ixvono.air.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class WechatAuthListener implements UMAuthListener {
    final HomeUnLoginActivity activity;

    WechatAuthListener(HomeUnLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action,
                           Map<String, String> data) {
        // The tokens are assigned before fetchWechatUserInfo, because the later login step reads
        // them from the activity.
        if (data.get("errcode") == null) {
            activity.accessToken = data.get("access_token");
            activity.refreshToken = data.get("refresh_token");
            activity.openId = data.get("openid");
            activity.fetchWechatUserInfo();
        }

    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.error_wechat_login_tip), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        // A cancel only hides the progress indicator; no toast is shown.
        activity.hideProgress();
    }
}
