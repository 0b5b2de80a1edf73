/*
 * Mirrors page-load progress on the activity's progress bar, which is visible below 100 and hidden
 * at 100. At 100 it stores the WebView's title in pageTitle, which the share menu passes on. It
 * also shows that title in the toolbar unless the title is empty.
 */
package com.ixvono.air.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jalvalor.lib.util.LogUtils;

class ProgressWebChromeClient extends WebChromeClient {
    final AdActivity activity;

    ProgressWebChromeClient(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        this.activity.progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            this.activity.pageTitle = this.activity.webView.getTitle();
            LogUtils.error("title==================================" + this.activity.pageTitle);
            if (!TextUtils.isEmpty(this.activity.pageTitle)) {
                this.activity.mToolbarTitle.setText(this.activity.pageTitle);
            }

            this.activity.progressBar.setVisibility(View.GONE);
        } else {
            this.activity.progressBar.setVisibility(View.VISIBLE);
        }

    }
}
