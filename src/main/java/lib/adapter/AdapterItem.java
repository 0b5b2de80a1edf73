/*
 * One kind of row: the layout to inflate and how a model fills it.
 */
package lib.adapter;

/**
 * Shows one kind of row: its layout and how a model is bound into it.
 */
public interface AdapterItem<T> {

    int getLayoutResId();

    void bindData(ViewHolder holder, T model, int position);
}
