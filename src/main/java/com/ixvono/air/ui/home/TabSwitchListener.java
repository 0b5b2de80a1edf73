/*
 * Links a TabLayout to the activity's tab host. Selecting a tab switches mTabHost to the tab with
 * the same String tag, and unselect and reselect do nothing.
 */
package com.ixvono.air.ui.home;

import com.ixvono.air.widget.TabLayout;

class TabSwitchListener implements TabLayout.OnTabSelectedListener {
    final MainActivity activity;

    TabSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.mTabHost.setCurrentTabByTag((String) tab.getTag());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
