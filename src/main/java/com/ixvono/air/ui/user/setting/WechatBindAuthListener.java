/*
 * Handles the result of the WeChat authorization started from the profit screen. If a success
 * carries no errcode, it decides whether the authorized account may be used. When the user already
 * has a stored openid, the returned one must match it; otherwise wxBindPending becomes false and
 * no tokens are copied. With no stored openid, any account is accepted. In both cases it then
 * calls fetchWxInfo(), and WechatProfileAuthListener later reads wxBindPending and the copied
 * values.
 */
package com.ixvono.air.ui.user.setting;

import android.text.TextUtils;
import android.widget.Toast;

import com.ixvono.air.R;
import com.umeng.socialize.UMAuthListener;

import java.util.Map;

class WechatBindAuthListener implements UMAuthListener {
  final ProfitActivity activity;

  WechatBindAuthListener(ProfitActivity target) {
    activity = target;
  }

  @Override
  public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int action, Map<String,String> data) {
    // A result that carries errcode stops here and leads to no further call.
    if (data.get("errcode") == null) {
      String openId = activity.userManager.getOpenid();

      if (!TextUtils.isEmpty(openId)) {
        // For example, a stored openid "a" and a returned "b" set wxBindPending to false, so the
        // profile step shows the not-bound error.
        if (openId.equals(data.get("openid"))) {
          activity.wxBindPending = true;
          // WechatProfileAuthListener stores these three once the profile has come back.
          activity.wxAccessToken = data.get("access_token");
          activity.wxRefreshToken = data.get("refresh_token");
          activity.wxOpenId = data.get("openid");
        } else {
          activity.wxBindPending = false;
        }
      } else {
        // With no openid stored yet, the returned account is accepted as is.
        activity.wxBindPending = true;
        activity.wxAccessToken = data.get("access_token");
        activity.wxRefreshToken = data.get("refresh_token");
        activity.wxOpenId = data.get("openid");
      }

      activity.fetchWxInfo();
    }
  }

  @Override
  public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, int action, Throwable error) {
    // An authorization error only shows a toast, while a cancel hides the progress indicator.
    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.error_wechat_login_tip),
        Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform, int action) {
    activity.hideProgress();
  }
}
