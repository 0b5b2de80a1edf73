/*
 * Opens an advert target. Only type 1 with a non-empty value does anything: it starts AdActivity
 * with the value as the "url" extra. Any other type, or a null or empty value, starts nothing.
 */
package com.ixvono.air.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvono.air.ui.AdActivity;

/**
 * Class for launching advert activity
 *
 */
@SuppressWarnings("unused")
public class AdLauncher {

    /**
     * @param type 广告分类 1： 网页
     * @param value 链接
     */
    public static void launchAd(Context context, int type, String value) {
        if (!TextUtils.isEmpty(value)) {
            Intent startIntent = null;
            switch (type) {
                case 1: //to webview
                    startIntent = new Intent(context, AdActivity.class);
                    startIntent.putExtra("url", value);
                    break;
            }
            if (startIntent != null) {
                context.startActivity(startIntent);
            }
        }
    }

}
