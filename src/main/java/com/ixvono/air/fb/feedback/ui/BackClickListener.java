/*
 * Click listener that closes the feedback screen by finishing the activity it holds.
 */
package com.ixvono.air.fb.feedback.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final UMengFbActivity activity;

    BackClickListener(UMengFbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
