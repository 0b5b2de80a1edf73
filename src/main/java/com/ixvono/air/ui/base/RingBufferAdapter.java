/*
 * Fixed-capacity adapter that, once full, overwrites the oldest item and presents items oldest
 * first. writeIndex marks the slot written last, and addItem advances it modulo capacity: with
 * capacity 3, items a, b and c fill slots 0 to 2, and then d replaces slot 0. getItem maps
 * position p to slot (writeIndex + p + 1) % size, so it then returns b, c, d. Only addItem changes
 * the contents; the other mutators and getLastItem throw IllegalStateException.
 */
package com.ixvono.air.ui.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

public abstract class RingBufferAdapter<T> extends ListAdapter<T> {
    int writeIndex = -1;
    int capacity;

    public RingBufferAdapter(Context context, int capacity) {
        super(context, new ArrayList<T>(capacity));
        this.capacity = capacity;
    }

    @Override
    public void addItem(T item) {
        writeIndex = (writeIndex + 1) % capacity;
        if (items.size() >= capacity) {
            items.set(writeIndex, item);
        } else {
            items.add(item);
        }
        // A full data-set change is sent because, once the buffer is full, an overwrite shifts
        // every position by one.
        notifyDataSetChanged();
    }

    @Override
    public void addItems(T... newItems) {
        throw new IllegalStateException("No Implementation");
    }

    @Override
    public void addAll(Collection<T> collection) {
        throw new IllegalStateException("No Implementation");
    }

    @Override
    public void insertItemAt(int index, T item) {
        throw new IllegalStateException("No Implementation");
    }

    @Override
    public void insertItemAndNotify(int position, T item) {
        throw new IllegalStateException("No Implementation");
    }

    @Override
    public void removeItem(T item) {
        throw new IllegalStateException("No Implementation");
    }

    @Override
    public void removeItem(int index) {
        throw new IllegalStateException("No Implementation");
    }

    @Override
    public void clearItems() {
        throw new IllegalStateException("No Implementation");
    }

    @Override
    public T getLastItem() {
        throw new IllegalStateException("No Implementation");
    }

    @Override
    public T getItem(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        // position 0 is the oldest entry, the one after the last written slot
        return items.get((writeIndex + position + 1) % items.size());
    }
}
