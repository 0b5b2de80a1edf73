/*
 * Adapts a list of AdapterModel items to a ListView with several row kinds. getItemViewType maps
 * each data type once to the index of its AdapterItem's class, in first-seen order, and caches the
 * result. getView inflates a new row through createItem and stores that item and its ViewHolder in
 * the view's tag, so a recycled view is rebound by the item that built it. Two data types whose
 * items share a class therefore share one view type.
 */
package lib.adapter.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.adapter.AdapterItem;
import lib.adapter.AdapterModel;
import lib.adapter.ViewHolder;

/**
 * ListView adapter for rows of several kinds. Each data type gets the AdapterItem of
 * createItem(type); the view type is the index of that AdapterItem's class, so data types that
 * share an AdapterItem share recycled rows and the count stays within getTypeCount().
 */
public abstract class CommonAdapter<T extends AdapterModel> extends BaseAdapter {

    /**
     * Kept as given, with no copy, so changes to the caller's list show after
     * notifyDataSetChanged().
     */
    private final List<T> data;
    private final List<Class<?>> itemClasses = new ArrayList<>();
    private final Map<Object, Integer> viewTypes = new HashMap<>();

    public CommonAdapter(List<T> data) {
        this.data = data;
    }

    protected abstract AdapterItem<T> createItem(Object type);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With no data this answers 1; otherwise it answers the first model's count, which must
        // cover every index getItemViewType can return.
        return data.isEmpty() ? 1 : data.get(0).getTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        Object type = getItem(position).getDataType();
        Integer viewType = viewTypes.get(type);
        if (viewType == null) {
            // createItem is called here only to learn the class; for example, types A and B whose
            // items share one class both get view type 0, and a third class gets 1.
            Class<?> itemClass = createItem(type).getClass();
            if (!itemClasses.contains(itemClass)) {
                itemClasses.add(itemClass);
            }
            viewType = itemClasses.indexOf(itemClass);
            viewTypes.put(type, viewType);
        }
        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T model = getItem(position);
        Row<T> row;
        if (convertView == null) {
            AdapterItem<T> item = createItem(model.getDataType());
            convertView = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
            row = new Row<>(item, new ViewHolder(convertView));
            convertView.setTag(row);
        } else {
            // A recycled view comes back with the same view type, so its Row holds an item of the
            // class this model's type maps to.
            row = (Row<T>) convertView.getTag();
        }
        row.item.bindData(row.holder, model, position);
        return convertView;
    }

    private static class Row<T> {
        final AdapterItem<T> item;
        final ViewHolder holder;

        Row(AdapterItem<T> item, ViewHolder holder) {
            this.item = item;
            this.holder = holder;
        }
    }
}
