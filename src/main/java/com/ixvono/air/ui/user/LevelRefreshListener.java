package com.ixvono.air.ui.user;

import com.torvavan.superrecyclerview.SuperRecyclerView;

/**
 * A refresh reloads the level list; loading more does nothing.
 */
class LevelRefreshListener implements SuperRecyclerView.OnLoadDataListener {

    LevelRefreshListener(LevelActivity thisActivity) {
        this.activity = thisActivity;
    }

    final LevelActivity activity;

    @Override
    public void onRefresh() {
        activity.loadLevel();
    }

    @Override
    public void onLoadMore() {
    }

}
