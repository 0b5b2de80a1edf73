/*
 * Forwards an inner adapter's change events to its HeaderFooterAdapter, shifting every position by
 * the header count so the events match wrapper positions.
 */
package com.torvavan.superrecyclerview;

import android.support.v7.widget.RecyclerView;

class WrapperDataObserver extends RecyclerView.AdapterDataObserver {

    final HeaderFooterAdapter wrapper;

    WrapperDataObserver(HeaderFooterAdapter wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onChanged() {
        // A full change is forwarded as a full change of the wrapper, including its fixed rows.
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        // Only the start is shifted. For example, with 2 headers, inner range (0, 3) becomes (2,
        // 3).
        wrapper.notifyItemRangeChanged(wrapper.toWrapperPosition(positionStart), itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        wrapper.notifyItemRangeInserted(wrapper.toWrapperPosition(positionStart), itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        wrapper.notifyItemRangeRemoved(wrapper.toWrapperPosition(positionStart), itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // Both ends get the same shift, because headers sit before every inner item.
        wrapper.notifyItemMoved(wrapper.toWrapperPosition(fromPosition), wrapper.toWrapperPosition(toPosition));
    }

}
