package com.ixvono.air.ui.home;

import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.widget.TabLayout;

class HomeTabSelectedListener implements TabLayout.c {
    final HomeTabFragment fragment;

    HomeTabSelectedListener(HomeTabFragment target) {
        fragment = target;
    }

    @Override
    public void a(TabLayout.d tab) {
        // pageName holds the tab label while selected and is nulled in b(). The same label ends
        // the page timing there.
        fragment.pageName = tab.e().toString();
        AnalyticsUtils.logPageView(fragment.pageName);
    }

    @Override
    public void b(TabLayout.d tab) {
        fragment.pageName = null;
        AnalyticsUtils.logPageEnd(tab.e().toString());
    }

    @Override
    public void c(TabLayout.d tab) {
    }
}
