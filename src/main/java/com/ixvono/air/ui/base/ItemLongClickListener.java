/*
 * Long-click handler that each ListAdapter.ItemViewHolder sets on its root view; it forwards the
 * holder's bound item to the adapter's long-click listener, and returns false (event not consumed)
 * when the listener or the item is null.
 */
package com.ixvono.air.ui.base;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final ListAdapter.ItemViewHolder viewHolder;
    final ListAdapter adapter;

    ItemLongClickListener(ListAdapter.ItemViewHolder itemViewHolder, ListAdapter adapter) {
        this.viewHolder = itemViewHolder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        return adapter.itemLongClickListener != null && viewHolder.item != null &&
                ((ListAdapter.OnItemLongClickListener<Object>) adapter.itemLongClickListener).onItemLongClick(v, viewHolder.item);
    }
}
