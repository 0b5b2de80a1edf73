/*
 * Reports the outcome of the SMS-code request. On success a toast shows the result's tag; on
 * failure the error goes to the application's handler. Neither path touches the countdown.
 */
package com.ixvono.air.ui.login;

import android.widget.Toast;

import com.ixvono.air.AirApplication;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class SendCodeCallback extends RequestCallback {
  final LoginActivity activity;

  SendCodeCallback(LoginActivity activity) {
    this.activity = activity;
  }

  @Override public void onSuccess(ResponseResult result) {
    Toast.makeText(activity, result.getTag(), Toast.LENGTH_SHORT).show();
  }

  @Override public void onFailure(AsyncHttpError error) {
    AirApplication.getInstance().handleError(activity, error);
  }
}
