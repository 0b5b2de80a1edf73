package com.ixvono.air.ui.user;

import com.torvavan.superrecyclerview.SuperRecyclerView;

/**
 * A refresh through a() reloads the level list; b() does nothing.
 */
class LevelRefreshListener implements SuperRecyclerView.b_2 {

    LevelRefreshListener(LevelActivity thisActivity) {
        this.activity = thisActivity;
    }

    final LevelActivity activity;

    @Override
    public void a() {
        activity.loadLevel();
    }

    @Override
    public void b() {
    }

}
