/*
 * WebView download hook for AdActivity: instead of downloading inside the app, it builds an
 * ACTION_VIEW intent for the url. The intent is started only when the package manager resolves an
 * activity; otherwise the download is dropped without notice. The user agent, content type and
 * length are not used.
 */
package com.ixvono.air.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download started in the page to an app that can view the url (a browser), if any.
 */
class AdDownloadListener implements DownloadListener {
    final AdActivity activity;

    AdDownloadListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
