/*
 * Handles the payout request from the profit detail screen. On success it hides progress, shows
 * the server's data value as a toast, clears the entered amount, finishes the activity and then
 * calls loadIncome(). On failure it hides progress and hands the error to the shared handler.
 */
package com.ixvono.air.ui.user.setting;

import android.widget.Toast;

import com.ixvono.air.AirApplication;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class ProfitPayCallback extends RequestCallback {
  final ProfitDetailActivity activity;

  ProfitPayCallback(ProfitDetailActivity target) {
    activity = target;
  }

  @Override
  public void onSuccess(ResponseResult result) {
    activity.hideProgress();
    // The data param is shown through toString(), so it must be non-null here.
    Toast.makeText(activity, result.getParam("data").toString(), Toast.LENGTH_SHORT).show();
    activity.mProfitPrice.setText("");
    activity.finish();
    activity.loadIncome();
  }

  @Override
  public void onFailure(AsyncHttpError error) {
    activity.hideProgress();
    AirApplication.getInstance().handleError(activity, error);
  }
}
