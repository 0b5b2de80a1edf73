/*
 * Sends the input box's text through the activity when Enter is pressed, as the send button does.
 */
package com.ixvono.air.fb.feedback.ui;

import android.view.View;

class EnterSendListener implements View.OnClickListener {
    final UMengFbActivity activity;

    EnterSendListener(UMengFbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendMessage();
    }
}
