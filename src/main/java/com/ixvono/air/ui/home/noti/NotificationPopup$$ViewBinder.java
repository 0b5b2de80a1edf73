/*
 * Binds NotificationPopup's views. bind stores the recycler view in mRecyclerView and gives the
 * close view a NotificationCloseListener, and unbind clears only mRecyclerView.
 */
package com.ixvono.air.ui.home.noti;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.air.R;
import com.torvavan.superrecyclerview.SuperRecyclerView;

public class NotificationPopup$$ViewBinder<T extends NotificationPopup> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mRecyclerView = (SuperRecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.super_recycler_view, "field 'mRecyclerView'"), R.id.super_recycler_view, "field 'mRecyclerView'");
        ((View)finder.findRequiredView(source, R.id.close, "method 'onClick'")).setOnClickListener(new NotificationCloseListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // NotificationLoadTask checks for this null to skip results that arrive late.
        target.mRecyclerView = null;
    }
}
