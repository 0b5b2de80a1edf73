/*
 * Abstract RecyclerView adapter over a mutable List<T>, whose add, insert and remove helpers each
 * follow the change with a notify call so the view updates. onBindViewHolder is final: it fetches
 * the row through getItem, so subclasses that override getItem, such as RingBufferAdapter, control
 * the row order. It then stores the item in the holder through bind. The click and long-click
 * listeners attached in the holder's constructor read that stored item together with the adapter's
 * listener fields.
 */
package com.ixvono.air.ui.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvalor.lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ListAdapter<T> extends RecyclerView.Adapter<ListAdapter.ItemViewHolder> {
    protected List<T> items;
    OnItemClickListener<T> itemClickListener;
    OnItemLongClickListener<T> itemLongClickListener;
    private Context context;

    public ListAdapter(Context context, List<T> items) {
        // A null list becomes an empty ArrayList; a non-null list is kept by reference, so the
        // adapter and the caller share it.
        this.items = items == null ? new ArrayList<T>() : items;
        this.context = context;
    }

    public ListAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public void addItem(T item) {
        // The position is read before adding, so it is the new item's index: with 3 items, the new
        // one lands at index 3 and notifyItemInserted(3) fires.
        int position = getItemCount();
        if (items.add(item)) {
            notifyItemInserted(position);
        }
    }

    public void addItems(T... newItems) {
        int position = getItemCount();
        // With 2 items and 3 new ones, rows 2 to 4 are reported as inserted, and only when
        // addAllVarargs reports a change.
        if (CollectionUtils.addAllVarargs(items, newItems)) {
            notifyItemRangeInserted(position, newItems.length);
        }
    }

    public void addAll(Collection<T> collection) {
        int position = getItemCount();
        if (CollectionUtils.addAllFrom(items, collection)) {
            notifyItemRangeInserted(position, collection.size());
        }
    }

    public void insertItemAt(int index, T item) {
        items.add(index, item);
        notifyDataSetChanged();
    }

    public void insertItemAndNotify(int position, T item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void removeItem(T item) {
        int index = items.indexOf(item);
        if (index != -1) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void removeItem(int index) {
        // Out-of-range indexes are ignored instead of throwing.
        if (index < 0 || index >= getItemCount()) return;
        items.remove(index);
        notifyItemRemoved(index);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Returns null for positions out of range, so getLastItem on an empty adapter gives null.
        if (position < 0 || position >= getItemCount()) return null;
        return items.get(position);
    }

    public T getLastItem() {
        return getItem(getItemCount() - 1);
    }

    @Override
    public final void onBindViewHolder(ListAdapter.ItemViewHolder viewHolder, int position) {
        T item = getItem(position);
        viewHolder.bind(item, position);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(items);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.itemLongClickListener = listener;
    }

    public Context getContext() {
        return context;
    }

    public ArrayList<T> getItems() {
        // Returns a copy, so changing it neither affects the adapter nor sends notifications.
        return new ArrayList<T>(items);
    }

    public int getItemPosition(T item) {
        return items.indexOf(item);
    }

    protected <V extends View> V inflateView(ViewGroup parent, @LayoutRes int resId) {
        return (V) LayoutInflater.from(parent.getContext())
                .inflate(resId, parent, false);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item);
    }

    public interface OnItemLongClickListener<T> {
        //return true if consume this event, else false.
        boolean onItemLongClick(View view, T item);
    }

    public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        T item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The listeners are set once per holder and read the holder's item at click time, so
            // rebinding the holder needs no new listeners.
            rootView = itemView;
            rootView.setOnClickListener(new ItemClickListener(this, ListAdapter.this));
            rootView.setOnLongClickListener(new ItemLongClickListener(this, ListAdapter.this));
        }

        public View getRootView() {
            return rootView;
        }

        public void bind(T item, int position) {
            this.item = item;
        }
    }

    public class PlaceholderViewHolder extends ItemViewHolder {
        public PlaceholderViewHolder() {
            // Backed by a new empty View, so it displays no content.
            super(new View(getContext()));
        }

        @Override
        public void bind(T item, int position) {
            super.bind(item, position);
        }
    }
}
