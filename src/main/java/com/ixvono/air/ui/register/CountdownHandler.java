/*
 * Runs the SMS-code countdown of BindPhoneActivity, changing the activity's countdownSeconds,
 * canResend and send-code button. Each tick reschedules itself one second later until the count
 * reaches zero, then re-enables the button. An end message forces the count to zero so the next
 * tick does that at once.
 */
package com.ixvono.air.ui.register;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.ixvono.air.R;

class CountdownHandler extends Handler {
    private final BindPhoneActivity activity;

    CountdownHandler(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case BindPhoneActivity.MSG_COUNTDOWN_TICK:
                activity.countdownSeconds--;
                // After ButterKnife.unbind the button is null; returning here without rescheduling
                // ends the chain.
                if (activity.mSendCode != null) {
                    activity.mSendCode.setText(activity.getString(R.string.resend_with_seconds, activity.countdownSeconds));
                    activity.mSendCode.setTextColor(Color.GRAY);
                    activity.mSendCode.setEnabled(false);
                    activity.canResend = false;
                } else {
                    return;
                }
                // Starting from 120, ticks show 119 down to 0; at 0, or when keepCounting is
                // false, the label becomes the resend text.
                if (activity.countdownSeconds > 0 && activity.keepCounting && activity.countdownHandler != null) {
                    activity.countdownHandler.sendEmptyMessageDelayed(BindPhoneActivity.MSG_COUNTDOWN_TICK, 1000);
                } else {
                    activity.mSendCode.setText(R.string.click_to_resend);
                    activity.canResend = true;
                    activity.mSendCode.setEnabled(true);
                    activity.mSendCode.setTextColor(Color.WHITE);
                }
                break;
            case BindPhoneActivity.MSG_COUNTDOWN_END:
                activity.hideProgress();
                // Forcing zero makes the tick sent next drop the count to -1, fail the check above
                // and restore the button at once.
                activity.countdownSeconds = 0;
                if (activity.countdownHandler != null) {
                    activity.countdownHandler.sendEmptyMessage(BindPhoneActivity.MSG_COUNTDOWN_TICK);
                } else {
                    return;
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
