/*
 * Handles the outcome of AirApplication.login for LoginActivity. On success it stores the entered
 * phone. If the user info has not been edited yet, it opens AccountDetailsActivity for a result
 * that LoginActivity.onActivityResult handles. Otherwise it opens MainActivity and finishes with
 * RESULT_OK. On error it passes the error to the application and clears loggingIn so the user can
 * try again.
 */
package com.ixvono.air.ui.login;

import android.app.Activity;
import android.content.Intent;

import com.ixvono.air.AirApplication;
import com.ixvono.air.R;
import com.ixvono.air.ui.home.MainActivity;
import com.ixvono.air.ui.user.setting.AccountDetailsActivity;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.net.error.AsyncHttpError;

class LoginCallback extends AirApplication.SessionListener {
  final LoginActivity activity;

  LoginCallback(LoginActivity activity) {
    this.activity = activity;
  }

  @Override public void onSuccess() {
    SettingUtils.getInstance().setMobile(activity.mPhone.getText().toString());
    if(!SettingUtils.getInstance().isEditUserInfo()) {
      Intent signInIntent = new Intent(activity, AccountDetailsActivity.class);
      activity.startActivityForResult(signInIntent, LoginActivity.REQUEST_CODE_DETAILS);
      activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    } else {
      Intent homeIntent = new Intent(activity, MainActivity.class);
      activity.startActivity(homeIntent);
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
    }
  }

  @Override public void onError(AsyncHttpError error) {
    AirApplication.getInstance().handleError(activity, error);
    activity.loggingIn = false;
  }
}
