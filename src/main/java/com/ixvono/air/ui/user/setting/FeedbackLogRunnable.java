package com.ixvono.air.ui.user.setting;

import com.jalvalor.lib.util.LogUtils;

/**
 * Runnable that writes whatever the feedback agent's updateUserInfo() returns to the debug log.
 */
class FeedbackLogRunnable implements Runnable {
    final com.umeng.fb.FeedbackAgent feedback;
    final SettingActivity activity;

    FeedbackLogRunnable(SettingActivity settingActivity, com.umeng.fb.FeedbackAgent feedbackAgent) {
        this.activity = settingActivity;
        this.feedback = feedbackAgent;
    }

    @Override
    public void run() {
        LogUtils.debug("result" + this.feedback.updateUserInfo());
    }

}
