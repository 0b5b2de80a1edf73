/*
 * Loads the amount shown on the recharge screen. On success it hides progress and writes the
 * server's data value into mGrossIncome, formatted through the money_tip string. On failure it
 * hides progress and hands the error to the shared handler.
 */
package com.ixvono.air.ui.user.setting;

import com.ixvono.air.AirApplication;
import com.ixvono.air.R;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class RechargeCallback extends RequestCallback {
  final RechargeActivity activity;

  RechargeCallback(RechargeActivity target) {
    activity = target;
  }

  @Override
  public void onSuccess(ResponseResult result) {
    activity.hideProgress();
    activity.mGrossIncome.setText(result.getParam("data").toString());
    activity.mGrossIncome.setText(activity.getString(R.string.money_tip,result.getParam("data").toString()));
  }

  @Override
  public void onFailure(AsyncHttpError error) {
    activity.hideProgress();
    AirApplication.getInstance().handleError(activity, error);
  }
}
