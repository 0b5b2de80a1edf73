/*
 * Drives search paging. Refresh resets pageIndex to 1 and load-more increments it, before doSearch
 * runs. For example, load-more on page 2 sets 3.
 */
package com.ixvono.air.ui.home;

import com.torvavan.superrecyclerview.SuperRecyclerView;

class SearchPagingListener implements SuperRecyclerView.OnLoadDataListener {
    final SearchActivity activity;

    SearchPagingListener(SearchActivity target) {
        activity = target;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.doSearch();
    }

    @Override
    public void onLoadMore() {
        activity.pageIndex = activity.pageIndex + 1;
        activity.doSearch();
    }
}
