/*
 * Computes per-cell offsets for grid layouts so items have equal gaps between them and none at the
 * grid's outer edges. getItemOffsets reads the span count from the layout manager and the item's
 * adapter position, then sets the vertical offsets from its row and the horizontal offsets from
 * its column. Cells are placed as if each item takes one span.
 */
package com.torvavan.superrecyclerview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * A simple implementation of {@link RecyclerView.ItemDecoration} for {@link GridLayoutManager}.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    int horizontalSpacing;
    int verticalSpacing;

    /**
     * Uses the same spacing horizontally and vertically.
     *
     * @param spacing spacing between cells
     */
    public GridSpacingItemDecoration(int spacing) {
        this(spacing, spacing);
    }

    public GridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Counts are read fresh for each call, so the last-row test follows adapter inserts and
        // removals.
        int totalItemCount = parent.getAdapter().getItemCount();
        int position = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount(view, parent);
        // Column index assumes one span per item, for example position 7 with 3 spans is column 1.
        int columnCount = position % spanCount;
        // getSpanCount returns -1 for layout managers other than the two grid types, and that
        // leaves outRect as the superclass set it.
        if (spanCount < 1) {
            // layout hasn't set up yet or is not a grid layout
            return;
        }

        if (isFirstRow(position, spanCount)) {
            outRect.top = 0;
        } else {
            // Each inner row edge takes half the gap, so two neighbouring rows together give about
            // verticalSpacing.
            outRect.top = verticalSpacing / 2;
        }

        if (isLastRow(position, totalItemCount, spanCount)) {
            outRect.bottom = 0;
        } else {
            outRect.bottom = verticalSpacing / 2;
        }

        // Splits the spacing so adjacent cells sum to horizontalSpacing while the outer columns
        // get 0 at the border. Example: spacing 12, 3 spans gives column 0 (0, 8), column 1 (4, 4)
        // and column 2 (8, 0), so every gap is 8 + 4 = 12.
        outRect.left = horizontalSpacing * columnCount / spanCount;
        outRect.right = horizontalSpacing * (spanCount - 1 - columnCount) / spanCount;
    }

    /**
     * Subclasses can override this to support other layout managers. A value below 1 disables the
     * decoration.
     */
    protected int getSpanCount(View view, RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager)layoutManager).getSpanCount();
        }
        return spanCount;
    }

    protected boolean isFirstItem(int position, int spanCount) {
        return position == 0;
    }

    protected boolean isLastItem(int position, int totalItemCount) {
        return position == totalItemCount - 1;
    }

    protected boolean isFirstRow(int position, int spanCount) {
        return position < spanCount;
    }

    /**
     * The last row may not be filled, so the total item count decides
     * whether the position is in the last row.
     */
    protected boolean isLastRow(int position, int totalItemCount, int spanCount) {
        // Integer division gives the first position of the last row. With 7 items and 3 spans, 6 /
        // 3 * 3 = 6, so only position 6 is in it. With 6 items, 5 / 3 * 3 = 3, so positions 3 to 5
        // are.
        return position >= (totalItemCount - 1) / spanCount * spanCount;
    }
}
