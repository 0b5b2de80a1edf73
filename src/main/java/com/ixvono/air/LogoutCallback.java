package com.ixvono.air;

import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

/**
 * The server logout result is ignored. logout clears local state without waiting.
 */
class LogoutCallback extends RequestCallback {
    LogoutCallback(AirApplication airApplication) {
        application = airApplication;
    }

    final AirApplication application;

    @Override
    public void onSuccess(ResponseResult result) {
    }

    @Override
    public void onFailure(AsyncHttpError error) {
    }
}
