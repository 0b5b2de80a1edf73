/*
 * Handles the reply to a request sent from AccountDetailsActivity for the given user. Both
 * outcomes reset the activity's submitting flag to false. On success it marks the user info as
 * edited and saves the user through SettingUtils. It then opens RecommendActivity with a
 * slide-from-right transition and finishes the activity. On failure it passes the error to the
 * application's error handler.
 */
package com.ixvono.air.ui.user.setting;

import android.content.Intent;

import com.ixvono.air.AirApplication;
import com.ixvono.air.R;
import com.ixvono.air.bean.user.BaseUser;
import com.ixvono.air.ui.register.RecommendActivity;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

class RecommendRedirectCallback extends RequestCallback {
    final AccountDetailsActivity activity;
    final BaseUser user;

    RecommendRedirectCallback(AccountDetailsActivity accountDetailsActivity, BaseUser baseUser) {
        this.activity = accountDetailsActivity;
        this.user = baseUser;
    }

    @Override
    public void onSuccess(ResponseResult responseResult) {
        this.activity.submitting = false;
        SettingUtils.getInstance().setEditUserInfo(true);
        SettingUtils.getInstance().saveUser(this.user);
        this.activity.startActivity(new Intent(this.activity, RecommendActivity.class));
        // overridePendingTransition must follow startActivity so the slide animation applies to
        // this switch.
        this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        this.activity.finish();
    }

    @Override
    public void onFailure(AsyncHttpError asyncHttpError) {
        this.activity.submitting = false;
        AirApplication.getInstance().handleError(this.activity, asyncHttpError);
    }

}
