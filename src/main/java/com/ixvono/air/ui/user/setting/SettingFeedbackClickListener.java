/*
 * Click listener that opens the feedback screen of the settings activity.
 */
package com.ixvono.air.ui.user.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends its row to SettingActivity.openFeedback. The debouncing base drops repeat clicks that arrive
 * before it re-enables.
 */
class SettingFeedbackClickListener extends DebouncingOnClickListener {
    final SettingActivity$$ViewBinder binder;
    final SettingActivity activity;

    SettingFeedbackClickListener(SettingActivity$$ViewBinder settingActivity$$ViewBinder, SettingActivity settingActivity) {
        this.binder = settingActivity$$ViewBinder;
        this.activity = settingActivity;
    }

    /**
     * Called by the debouncing base from onClick. The clicked view is not read.
     */
    public void doClick(View view) {
        this.activity.openFeedback();
    }

}
