/*
 * Handles the WeChat profile request of the account admin screen. Completion binds the WeChat
 * account through the activity, an error shows a short toast, and a cancel finishes the activity.
 */
package com.ixvono.air.ui.user.setting;

import android.widget.Toast;

import com.ixvono.air.R;
import com.umeng.socialize.UMAuthListener;

import java.util.Map;

class AccountAdminWechatProfileListener implements UMAuthListener {
    final AccountAdminActivity activity;

    AccountAdminWechatProfileListener(AccountAdminActivity accountAdminActivity) {
        this.activity = accountAdminActivity;
    }

    /**
     * Binds without looking at the result map; an errcode entry is not checked here.
     */
    @Override
    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int i, Map<String, String> map) {
        this.activity.bindWechatAccount();
    }

    @Override
    public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, int i, Throwable throwable) {
        // The toast is built with the application context. The activity stays open and no binding
        // is attempted.
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.error_wechat_profile_tip), Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancelling the profile auth closes the whole activity, not just the loading indicator.
     */
    @Override
    public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform, int i) {
        this.activity.finish();
    }

}
