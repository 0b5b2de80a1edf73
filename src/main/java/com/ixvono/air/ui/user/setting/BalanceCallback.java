/*
 * Handles the balance request for the profit screen. On success it hides progress, keeps the
 * returned Balance on the activity and fills the income, share-percentage and lock views. On
 * failure it hides progress and passes the error to the application's shared error handler.
 */
package com.ixvono.air.ui.user.setting;

import android.view.View;

import com.ixvono.air.AirApplication;
import com.ixvono.air.R;
import com.ixvono.air.bean.Balance;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class BalanceCallback extends RequestCallback {
  final ProfitActivity activity;

  BalanceCallback(ProfitActivity target) {
    activity = target;
  }

  @Override
  public void onSuccess(ResponseResult result) {
    activity.hideProgress();
    // The cast assumes the data param is a Balance. A null value fails at getIncome() on the next
    // line.
    activity.balance = (Balance) result.getParam("data");
    activity.mGrossIncome.setText("￥" + activity.balance.getIncome());
    activity.mLiveDivide.setText(activity.getString(R.string.live_divide, activity.balance.getPercent()));

    // A locked balance shows the ban notice. Otherwise the notice uses GONE, so it takes no layout
    // space.
    if (activity.balance.getLocked()) {
      activity.mLiveBan.setVisibility(View.VISIBLE);
    } else {
      activity.mLiveBan.setVisibility(View.GONE);
    }
  }

  @Override
  public void onFailure(AsyncHttpError error) {
    activity.hideProgress();
    AirApplication.getInstance().handleError(activity, error);
  }
}
