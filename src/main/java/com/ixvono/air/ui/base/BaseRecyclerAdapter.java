/*
 * Adds nothing to ListAdapter: the constructor only forwards the context, so all behaviour comes
 * from ListAdapter.
 */
package com.ixvono.air.ui.base;

import android.content.Context;

/**
 * The list adapter under its other name: BaseRecyclerAdapter.OnItemClickListener is
 * ListAdapter.OnItemClickListener, so such listeners go to ListAdapter.setOnItemClickListener.
 */
public abstract class BaseRecyclerAdapter<T> extends ListAdapter<T> {

    public BaseRecyclerAdapter(Context context) {
        super(context);
    }
}
