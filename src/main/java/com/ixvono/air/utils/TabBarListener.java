/*
 * Bridges the widget TabLayout's selection callback to a TabBar's listener, passing the selected
 * tab's tag as a String.
 */
package com.ixvono.air.utils;

import com.ixvono.air.widget.TabLayout;

class TabBarListener implements TabLayout.OnTabSelectedListener {
    final CustomToolbar.TabBar tabBar;

    TabBarListener(CustomToolbar.TabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The listener is read on each selection, so one set after setTabs still receives events.
        if (tabBar.listener != null) {
            // Tags are set from the String array given to setTabs, so the cast holds for tabs
            // added there.
            tabBar.listener.onTabSelected((String) tab.getTag());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
