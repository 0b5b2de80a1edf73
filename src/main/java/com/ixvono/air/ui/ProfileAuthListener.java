/*
 * Receives the WeChat profile authorization result for HomeUnLoginActivity: success hands the
 * nickname and headimgurl entries to loginWithWechat, an error shows a short toast, and cancelling
 * closes the activity.
 */
package com.ixvono.air.ui;

import android.widget.Toast;

import com.ixvono.air.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 用户信息授权
 */

class ProfileAuthListener implements UMAuthListener {

    final HomeUnLoginActivity activity;

    ProfileAuthListener(HomeUnLoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // A missing key yields null, which is passed on unchanged.
        activity.loginWithWechat(data.get("nickname"), data.get("headimgurl"));
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.error_wechat_profile_tip), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        activity.finish();
    }
}
