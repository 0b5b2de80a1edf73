/*
 * Handles the user-info request made by the live user popup, filling it with the returned user and
 * hiding its loading view.
 */
package com.ixvono.air.ui.live;

import android.view.View;

import com.ixvono.air.bean.user.MineUserInfo;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class UserInfoCallback extends RequestCallback {
  final LiveUserPopup popup;

  UserInfoCallback(LiveUserPopup popup) {
    this.popup = popup;
  }

  @Override
  public void onFailure(AsyncHttpError error) {
  }

  @Override
  public void onSuccess(ResponseResult result) {
    // A popup already detached from its activity has nothing to show, so the result is dropped.
    if (popup.getActivity() == null) {
      return;
    }
    MineUserInfo userInfo = (MineUserInfo) result.getParam("data");
    LiveUserPopup.showUser(popup, userInfo.getUser());
  }

  @Override
  public void onFinish(boolean success) {
    super.onFinish(success);
    // The loading view is hidden on success or failure, but only while the popup is attached.
    if (popup.getActivity() == null) {
      return;
    }
    popup.mLoading.setVisibility(View.GONE);
  }
}
