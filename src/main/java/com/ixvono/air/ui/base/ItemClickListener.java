/*
 * Forwards a click on a list row to the adapter's item click listener, passing the clicked view
 * and the item the holder shows.
 */
package com.ixvono.air.ui.base;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final ListAdapter.ItemViewHolder viewHolder;
    final ListAdapter adapter;

    ItemClickListener(ListAdapter.ItemViewHolder itemViewHolder, ListAdapter adapter) {
        this.viewHolder = itemViewHolder;
        this.adapter = adapter;
    }

    /**
     * The item is read when the click happens, so a recycled holder reports the item it shows now,
     * not the one it was first bound to.
     */
    @Override
    public void onClick(View v) {
        // Ignored when no listener is set or the holder has no item.
        if (adapter.itemClickListener != null && viewHolder.item != null) {
            ((ListAdapter.OnItemClickListener<Object>) adapter.itemClickListener).onItemClick(v, viewHolder.item);
        }
    }
}
