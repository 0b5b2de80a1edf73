/*
 * Send button listener that delegates to the activity's sendMessage, which reads and clears the
 * input box.
 */
package com.ixvono.air.fb.feedback.ui;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final UMengFbActivity activity;

    SendClickListener(UMengFbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendMessage();
    }
}
