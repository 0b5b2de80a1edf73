/*
 * Connects the SuperRecyclerView load callbacks to BaseListFragment.loadData: refresh resets page
 * to 0 and asks for page 1, and load-more asks for page + 1.
 */
package com.ixvono.air.ui.base;

import com.torvavan.superrecyclerview.SuperRecyclerView;

class ListLoadListener implements SuperRecyclerView.OnLoadDataListener {
    final BaseListFragment listFragment;

    ListLoadListener(BaseListFragment fragment) {
        this.listFragment = fragment;
    }


    @Override
    public void onRefresh() {
        listFragment.page = 0;
        listFragment.loadData(listFragment.page + 1);
    }

    @Override
    public void onLoadMore() {
        listFragment.loadData(listFragment.page + 1);
    }
}
