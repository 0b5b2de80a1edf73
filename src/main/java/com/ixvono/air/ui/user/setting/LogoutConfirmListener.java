/*
 * Dialog click handler that asks the settings screen to log out.
 */
package com.ixvono.air.ui.user.setting;

import android.content.DialogInterface;

/**
 * Whatever dialog button this is attached to calls SettingActivity.logout. The button index is
 * ignored.
 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    LogoutConfirmListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    /**
     * Dialog clicks are delivered on the main thread, so logout runs there.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.logout();
    }

}
