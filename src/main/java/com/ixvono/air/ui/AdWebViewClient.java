/*
 * Routes the ad page's navigation. Links starting with "http" stay in the WebView, and other
 * schemes become browsable intents started outside it. Network images are unblocked once a page
 * finishes, and SSL errors cancel the load.
 */
package com.ixvono.air.ui;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {
    final AdActivity activity;

    AdWebViewClient(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = false;
        if (!url.startsWith("http")) {
            try {
                Intent it = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // Adding BROWSABLE and clearing the component and selector means the intent is
                // resolved by its action and data. It can only reach activities that accept
                // browsable links, never a component named inside the URI.
                it.addCategory(Intent.CATEGORY_BROWSABLE);
                it.setComponent(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    it.setSelector(null);
                }
                this.activity.startActivity(it);
                result = true;
            } catch (Exception e) {
            }

            return result;
        } else {
            return result;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.getSettings().setBlockNetworkImage(false);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
