/*
 * Drives the resend-code button of LoginActivity from its message queue. MSG_TICK lowers the
 * shared countdown and either schedules the next tick or restores the button, and MSG_STOP ends
 * the countdown early by forcing a last tick. Both work directly on the activity's fields and its
 * handler.
 */
package com.ixvono.air.ui.login;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.ixvono.air.R;

/**
 * Runs the resend countdown on the main thread.
 */
class CountdownHandler extends Handler {
  final LoginActivity activity;

  CountdownHandler(LoginActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    switch(msg.what) {
      case LoginActivity.MSG_STOP:
        activity.hideProgress();
        // Forcing 0 makes the next tick drop to -1, fail the >0 test and restore the button.
        activity.countdown = 0;
        if(activity.handler != null) {
          activity.handler.sendEmptyMessage(LoginActivity.MSG_TICK);
          break;
        }
        // With the handler already cleared, the base handleMessage call is skipped.
        return;
      case LoginActivity.MSG_TICK:
        // Counts down once per second; re-enables the resend button when finished
        activity.countdown--;
        // Example: a countdown of 3 shows 2, then 1, then 0. At 0 the seconds text is set and then
        // replaced at once by click_to_resend.
        activity.mSendCode.setText(activity.getString(R.string.resend_with_seconds, activity.countdown));
        activity.mSendCode.setTextColor(Color.GRAY);
        activity.mSendCode.setEnabled(false);
        activity.canResend = false;
        // If countdownEnabled is false, the countdown ends after one tick.
        if(activity.countdown > 0 && activity.countdownEnabled && activity.handler != null) {
          activity.handler.sendEmptyMessageDelayed(LoginActivity.MSG_TICK, 1000);
        } else {
          // A cleared handler also lands here, which restores the button instead of scheduling
          // another tick.
          activity.mSendCode.setText(R.string.click_to_resend);
          activity.canResend = true;
          activity.mSendCode.setEnabled(true);
          activity.mSendCode.setTextColor(Color.WHITE);
        }
        break;
    }
    // Reached after either case and for any other what value.
    super.handleMessage(msg);
  }
}
