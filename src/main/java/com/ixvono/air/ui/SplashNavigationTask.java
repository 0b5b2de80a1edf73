/*
 * Leaves the splash screen for the next screen and always finishes it. A logged-in user whose
 * profile is marked edited in SettingUtils goes to the main screen; every other user goes to
 * HomeUnLoginActivity.
 */
package com.ixvono.air.ui;

import android.content.Intent;

import com.ixvono.air.R;
import com.ixvono.air.ui.home.MainActivity;
import com.ixvono.air.utils.SettingUtils;

class SplashNavigationTask implements Runnable{

    final SplashActivity activity;
    final boolean loggedIn;

    SplashNavigationTask(SplashActivity activity, boolean loggedIn){
        this.activity = activity;
        this.loggedIn = loggedIn;
    }

    @Override
    public void run() {
        if (loggedIn) {
            if (SettingUtils.getInstance().isEditUserInfo()) {
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                // The fade animation applies to this path and the logged-out path, not to the
                // logged-in but unedited one.
                activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                activity.finish();
            }else {
                Intent intent = new Intent(activity, HomeUnLoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            Intent intent = new Intent(activity, HomeUnLoginActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            activity.finish();
        }
    }
}
