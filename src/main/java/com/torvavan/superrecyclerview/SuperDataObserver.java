package com.torvavan.superrecyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Re-checks the empty view after onChanged, onItemRangeInserted and onItemRangeRemoved. Any other callback
 * leaves it unchanged.
 */
class SuperDataObserver extends RecyclerView.AdapterDataObserver {

    final SuperRecyclerView recyclerView;

    SuperDataObserver(SuperRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        recyclerView.updateEmptyView();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        recyclerView.updateEmptyView();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        recyclerView.updateEmptyView();
    }
}
