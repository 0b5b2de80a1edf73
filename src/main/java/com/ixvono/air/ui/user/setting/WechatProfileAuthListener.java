/*
 * Handles the WeChat profile fetch for the profit screen. If the authorization step left
 * wxBindPending false, it shows an error and stops. Otherwise it saves the pending tokens and
 * openid into userManager, together with the nickname and headimgurl from the profile. It then
 * calls bindWx() if wxBound is false, or opens the profit details if the account is already bound.
 */
package com.ixvono.air.ui.user.setting;

import android.widget.Toast;

import com.ixvono.air.R;
import com.umeng.socialize.UMAuthListener;

import java.util.Map;

class WechatProfileAuthListener implements UMAuthListener {
  final ProfitActivity activity;

  WechatProfileAuthListener(ProfitActivity target) {
    activity = target;
  }

  @Override
  public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int action, Map<String,String> data) {
    if (!activity.wxBindPending) {
      Toast.makeText(activity, R.string.no_bind_wechat_error, Toast.LENGTH_LONG).show();
      return;
    }

    // These three values come from WechatBindAuthListener, so that step must have completed first.
    activity.userManager.setAccessToken(activity.wxAccessToken);
    activity.userManager.setRefreshToken(activity.wxRefreshToken);
    activity.userManager.setOpenid(activity.wxOpenId);
    activity.userManager.setWeName(data.get("nickname"));
    activity.userManager.setWeAvatar(data.get("headimgurl"));

    // 获取微信信息完毕, 是否需要绑定?
    if (!activity.wxBound) {
      activity.bindWx();
    } else {
      activity.openProfitDetail();
    }
  }

  @Override
  public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, int action, Throwable error) {
    // A profile error only shows a toast and leaves the activity open.
    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.error_wechat_profile_tip),
        Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform, int action) {
    // Cancelling the profile fetch closes the profit activity.
    activity.finish();
  }
}
