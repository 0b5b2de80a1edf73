/*
 * Forwards a click on the account admin entry to the activity's accountAdmin(). The debouncing
 * base drops repeat taps that arrive before it re-enables clicks, so a double tap calls it once.
 */
package com.ixvono.air.ui.user.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingAccountAdminClickListener extends DebouncingOnClickListener {
    final SettingActivity$$ViewBinder binder;
    final SettingActivity activity;

    SettingAccountAdminClickListener(SettingActivity$$ViewBinder settingActivity$$ViewBinder, SettingActivity settingActivity) {
        this.binder = settingActivity$$ViewBinder;
        this.activity = settingActivity;
    }

    public void doClick(View view) {
        this.activity.accountAdmin();
    }

}
