package com.ixvono.air.ui.home;

import com.hyphenate.EMCallBack;
import com.jalvalor.lib.util.LogUtils;

/**
 * Chat login callback. Only success reaches the activity; errors and progress are just logged.
 */
class ChatLoginCallback implements EMCallBack {
    final MainActivity activity;

    ChatLoginCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int i, String s) {
        LogUtils.error("EMChat login failed! Code: " + i + " Msg: " + s);
    }

    @Override
    public void onProgress(int i, String s) {
        LogUtils.debug("EMChat login in progress");
    }

    @Override
    public void onSuccess() {
        LogUtils.debug("EMChat login succeed");
        // The activity's post-login work runs only after login succeeds.
        activity.onImLoggedIn();
    }
}
