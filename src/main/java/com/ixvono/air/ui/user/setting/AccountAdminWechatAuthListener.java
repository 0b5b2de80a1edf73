/*
 * Handles the result of the WeChat authorisation started from the account admin screen. On success
 * it stores the returned tokens and open id on the activity and asks for the WeChat info. An error
 * shows a toast, and a cancel hides the progress.
 */
package com.ixvono.air.ui.user.setting;

import android.widget.Toast;

import com.ixvono.air.R;
import com.umeng.socialize.UMAuthListener;

import java.util.Map;

class AccountAdminWechatAuthListener implements UMAuthListener {
    final AccountAdminActivity activity;

    AccountAdminWechatAuthListener(AccountAdminActivity accountAdminActivity) {
        this.activity = accountAdminActivity;
    }

    /**
     * Only a result map with no errcode entry goes on to fetch the WeChat info.
     */
    @Override
    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int i, Map<String, String> map) {
        if (map.get("errcode") == null) {
            // Set first so that fetchWechatInfo finds them on the activity. A key missing from the
            // map stores null.
            this.activity.accessToken = map.get("access_token");
            this.activity.refreshToken = map.get("refresh_token");
            this.activity.openId = map.get("openid");
            this.activity.fetchWechatInfo();
        }
    }

    @Override
    public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, int i, Throwable throwable) {
        // Uses the application context for the toast and leaves the stored tokens unchanged.
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.error_wechat_login_tip), Toast.LENGTH_SHORT).show();
    }

    /**
     * A cancel only hides the loading indicator and leaves the stored fields as they were.
     */
    @Override
    public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform, int i) {
        this.activity.hideProgress();
    }

}
