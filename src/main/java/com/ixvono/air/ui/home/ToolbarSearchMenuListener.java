/*
 * Opens SearchActivity for any toolbar menu item, since the item is not checked. Returning true
 * marks the click as handled.
 */
package com.ixvono.air.ui.home;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

class ToolbarSearchMenuListener implements Toolbar.OnMenuItemClickListener {

    final HomeTabFragment fragment;

    ToolbarSearchMenuListener(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        fragment.startActivity(intent);
        return true;
    }
}
