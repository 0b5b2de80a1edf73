/*
 * Refreshes the profit detail screen's balance. On success it stores the Balance, copies its
 * income into allowAmount and redraws through showAmounts(). It then posts an IncomeUpdateEvent on
 * the default EventBus. Failures go to the shared error handler.
 */
package com.ixvono.air.ui.user.setting;

import com.ixvono.air.AirApplication;
import com.ixvono.air.bean.Balance;
import com.ixvono.air.event.IncomeUpdateEvent;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class ProfitDetailBalanceCallback extends RequestCallback {
  final ProfitDetailActivity activity;

  ProfitDetailBalanceCallback(ProfitDetailActivity target) {
    activity = target;
  }

  @Override
  public void onSuccess(ResponseResult result) {
    activity.balance = (Balance) result.getParam("data");
    activity.allowAmount = activity.balance.getIncome();
    activity.showAmounts();
    // The event is posted only after this activity's own fields and views are updated.
    de.greenrobot.event.EventBus.getDefault().post(new IncomeUpdateEvent());
  }

  @Override
  public void onFailure(AsyncHttpError error) {
    AirApplication.getInstance().handleError(activity, error);
  }
}
