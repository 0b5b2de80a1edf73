/*
 * A UMeng authorization listener whose complete, error and cancel callbacks all do nothing, so any
 * auth call given it has its outcome ignored. The activity is only stored.
 */
package com.ixvono.air.ui.user.setting;

import com.umeng.socialize.UMAuthListener;

import java.util.Map;

class EmptyAuthListener implements UMAuthListener {
    final SettingActivity activity;

    EmptyAuthListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int i, Map<String, String> map) {
    }

    public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, int i, Throwable throwable) {
    }

    public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform, int i) {
    }

}
