package com.ixvono.air.ui.home;

import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.widget.TabLayout;

class HomeTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final HomeTabFragment fragment;

    HomeTabSelectedListener(HomeTabFragment target) {
        fragment = target;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // pageName holds the tab label while selected and is nulled in onTabUnselected(). The same label ends
        // the page timing there.
        fragment.pageName = tab.getText().toString();
        AnalyticsUtils.logPageView(fragment.pageName);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        fragment.pageName = null;
        AnalyticsUtils.logPageEnd(tab.getText().toString());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
