package com.torvavan.superrecyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Forwards inner adapter events to the wrapper, adding the header count to each position. Item
 * counts pass through unchanged.
 */
class WrapperDataObserver extends RecyclerView.AdapterDataObserver {

    final HeaderFooterAdapter wrapper;

    WrapperDataObserver(HeaderFooterAdapter wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onChanged() {
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void a(int positionStart, int itemCount) {
        wrapper.a(wrapper.toWrapperPosition(positionStart), itemCount);
    }

    @Override
    public void b(int positionStart, int itemCount) {
        wrapper.c(wrapper.toWrapperPosition(positionStart), itemCount);
    }

    @Override
    public void c(int positionStart, int itemCount) {
        wrapper.d(wrapper.toWrapperPosition(positionStart), itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // Only the shifted from and to positions are forwarded. itemCount is dropped.
        wrapper.b(wrapper.toWrapperPosition(fromPosition), wrapper.toWrapperPosition(toPosition));
    }

}
