/*
 * Chat logout callback from AirApplication.logout; it ignores success, error and progress, so
 * logout continues without the result.
 */
package com.ixvono.air;

import com.hyphenate.EMCallBack;

class ChatLogoutCallback implements EMCallBack {
    ChatLogoutCallback(AirApplication airApplication) {
        application = airApplication;
    }

    final AirApplication application;


    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, String error) {

    }

    @Override
    public void onProgress(int progress, String status) {

    }
}
