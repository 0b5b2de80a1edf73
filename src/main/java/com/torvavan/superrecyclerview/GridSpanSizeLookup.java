/*
 * Tells GridLayoutManager how many spans each position uses by asking the recycler view's
 * header/footer adapter, passing the current span count so that fixed rows can fill it.
 */
package com.torvavan.superrecyclerview;

import android.support.v7.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final SuperRecyclerView recyclerView;
    final GridLayoutManager layoutManager;

    GridSpanSizeLookup(SuperRecyclerView recyclerView, GridLayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // The adapter is read from the recycler view on every call, so the lookup follows
        // whichever wrapper is installed at layout time.
        return recyclerView.headerFooterAdapter.getSpanSize(position, layoutManager.getSpanCount());
    }
}
