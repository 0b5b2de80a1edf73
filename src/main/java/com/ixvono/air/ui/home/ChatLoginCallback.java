/*
 * Receives the outcome of a Hyphenate chat login. Failures and progress are only logged, and a
 * successful login is logged and then reported to the activity through onImLoggedIn().
 */
package com.ixvono.air.ui.home;

import com.hyphenate.EMCallBack;
import com.jalvalor.lib.util.LogUtils;

class ChatLoginCallback implements EMCallBack {
    final MainActivity activity;

    ChatLoginCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String error) {
        LogUtils.error("EMChat login failed! Code: " + code + " Msg: " + error);
    }

    @Override
    public void onProgress(int progress, String status) {
        LogUtils.debug("EMChat login in progress");
    }

    @Override
    public void onSuccess() {
        LogUtils.debug("EMChat login succeed");
        activity.onImLoggedIn();
    }
}
