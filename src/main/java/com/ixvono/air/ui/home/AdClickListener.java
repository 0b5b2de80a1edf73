/*
 * Click handler for one ad page in the home banner pager. It keeps the pager adapter and the
 * clicked ad, and hands the ad's type and URL to AdLauncher.
 */
package com.ixvono.air.ui.home;

import android.view.View;

import com.ixvono.air.bean.AdBean;
import com.ixvono.air.utils.AdLauncher;

class AdClickListener implements View.OnClickListener {
    final HotLiveAdapter.AdPagerAdapter pagerAdapter;

    final AdBean ad;

    AdClickListener(HotLiveAdapter.AdPagerAdapter target, AdBean ad) {
        this.pagerAdapter = target;
        this.ad = ad;
    }

    @Override
    public void onClick(View view) {
        AdLauncher.launchAd(pagerAdapter.adapter.activity, ad.getType(), ad.getUrl());
    }
}
