/*
 * Handles the reply to binding WeChat from the profit screen. On success it shows the server's
 * message, records the bind locally and opens the profit details. On failure it reports the error.
 * Progress is hidden in both cases.
 */
package com.ixvono.air.ui.user.setting;

import android.widget.Toast;

import com.ixvono.air.AirApplication;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class ProfitWechatBindCallback extends RequestCallback {
  final ProfitActivity activity;

  ProfitWechatBindCallback(ProfitActivity target) {
    activity = target;
  }

  @Override
  public void onSuccess(ResponseResult result) {
    // The server's tag text is shown as the message.
    Toast.makeText(activity, result.getTag(), Toast.LENGTH_LONG).show();
    // The local bind flag is set before the detail page opens.
    SettingUtils.getInstance().setBindWx(true);
    activity.hideProgress();
    // Progress is hidden before the details open.
    activity.openProfitDetail();
  }

  @Override
  public void onFailure(AsyncHttpError error) {
    // The error is handled before progress is hidden.
    AirApplication.getInstance().handleError(activity, error);
    activity.hideProgress();
  }
}
