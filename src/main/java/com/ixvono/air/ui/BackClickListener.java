/*
 * Closes the ad screen when the toolbar's navigation icon is tapped, as set up in
 * AdActivity.initWebView.
 */
package com.ixvono.air.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AdActivity activity;

    BackClickListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
