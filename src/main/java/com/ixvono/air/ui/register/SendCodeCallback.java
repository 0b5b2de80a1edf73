/*
 * Handles the reply to the SMS-code request from requestSmsCode: success toasts the server's tag
 * text, and failure goes to the application error handler. Neither path touches the countdown that
 * sendCode started.
 */
package com.ixvono.air.ui.register;

import android.widget.Toast;

import com.ixvono.air.AirApplication;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class SendCodeCallback extends RequestCallback {
    private final BindPhoneActivity activity;


    SendCodeCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseResult results) {
        Toast.makeText(activity, results.getTag(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(AsyncHttpError error) {
        AirApplication.getInstance().handleError(activity, error);
    }
}
