/*
 * Handles the ad toolbar's menu. Home closes the activity, and share passes the page title and URL
 * to AdActivity.share. Open in browser hands the URL to whichever activity can view it.
 */
package com.ixvono.air.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.ixvono.air.R;

class ShareMenuItemListener implements Toolbar.OnMenuItemClickListener {
    final AdActivity activity;

    ShareMenuItemListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                this.activity.finish();
                return false;
            case R.id.share:
                activity.share(activity.pageTitle, activity.url);
                return true;
            case R.id.open_in_browser:
                if (!TextUtils.isEmpty(activity.url)) {
                    String url = activity.url;
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://" + url;
                    }

                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    // Nothing starts when no app can view the URL, yet the click still counts as
                    // handled.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }
                    return true;
                }

                return false;
        }

        return true;
    }
}
