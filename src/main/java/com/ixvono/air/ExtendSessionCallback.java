/*
 * Passes the result of AirApplication.extendSession to its listener: success calls onSuccess and
 * failure sends the error to onError. The response body is never read.
 */
package com.ixvono.air;

import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class ExtendSessionCallback extends RequestCallback {
    ExtendSessionCallback(AirApplication airApplication, AirApplication.SessionListener sessionListener) {
        application = airApplication;
        listener = sessionListener;
    }

    final AirApplication application;
    final AirApplication.SessionListener listener;

    @Override
    public void onSuccess(ResponseResult result) {
        listener.onSuccess();
    }

    @Override
    public void onFailure(AsyncHttpError error) {
        listener.onError(error);
    }
}
