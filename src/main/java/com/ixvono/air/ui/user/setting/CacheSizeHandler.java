/*
 * Receives the byte total that CacheSizeCalculator posts and shows it in the clear-cache setting
 * text, formatted by the activity's formatSize, on this handler's thread.
 */
package com.ixvono.air.ui.user.setting;

import android.os.Handler;
import android.os.Message;

import com.ixvono.air.R;

class CacheSizeHandler extends Handler {
    final SettingActivity activity;

    CacheSizeHandler(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // A null mSettingClear skips the text update instead of failing.
        if (this.activity.mSettingClear != null) {
            this.activity.mSettingClear.setText(this.activity.getString(R.string.setting_clear, this.activity.formatSize((Long) message.obj)));
        }
    }

}
