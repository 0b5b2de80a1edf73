/*
 * Adds spacing around items in a LinearLayoutManager list, giving the first and last items
 * edgePadding on their outer side. Offsets follow the scroll axis and swap sides when the layout
 * is reversed. Any other layout manager throws IllegalStateException.
 */
package com.torvavan.superrecyclerview;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PaddingItemDecoration extends RecyclerView.ItemDecoration {

    private int edgePadding;

    private int spacing;

    public PaddingItemDecoration(int spacing, int edgePadding) {
        super();
        this.spacing = spacing;
        this.edgePadding = edgePadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position, such as ones being removed, get no offsets.
        if (position != RecyclerView.NO_POSITION) {
            int left, top, right, bottom;
            if (getOrientation(parent) == LinearLayoutManager.HORIZONTAL) {
                // Each item has spacing on both sides, so two neighbours are 2 * spacing apart
                // along the scroll axis.
                left = right = spacing;
                top = bottom = 0;
                // The first-item check runs first, so a single item gets edgePadding only on its
                // leading side.
                if (position == 0) {
                    left = edgePadding;
                } else if (state.getItemCount() > 0 && position == state.getItemCount() - 1) {
                    right = edgePadding;
                }
            } else {
                top = bottom = spacing;
                left = right = 0;
                if (position == 0) {
                    top = edgePadding;
                } else if (state.getItemCount() > 0 && position == state.getItemCount() - 1) {
                    bottom = edgePadding;
                }
            }

            if (!isReverseLayout(parent)) {
                outRect.set(left, top, right, bottom);
            } else {
                // A reversed list draws item 0 at the far end, so the offsets are mirrored on both
                // axes. For example, vertical position 0 becomes (0, spacing, 0, edgePadding).
                outRect.set(right, bottom, left, top);
            }
        }
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so grids pass this check as well.
     */
    private boolean isReverseLayout(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) parent.getLayoutManager()).getReverseLayout();
        } else {
            throw new IllegalStateException("PaddingItemDecoration can only be used with " +
                    "a LinearLayoutManager.");
        }
    }

    private int getOrientation(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        } else {
            throw new IllegalStateException("PaddingItemDecoration can only be used with " +
                    "a LinearLayoutManager.");
        }
    }
}
