/*
 * Binds ProfitPopup's views. The close view is stored in mClose and given a ProfitCloseListener,
 * and the recycler view goes to mSuperRecyclerView; unbind clears both fields.
 */
package com.ixvono.air.ui.home.profit;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixvono.air.R;
import com.torvavan.superrecyclerview.SuperRecyclerView;

public class ProfitPopup$$ViewBinder<T extends ProfitPopup> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the field and the click handler, so the description names both.
        view = finder.findRequiredView(source, R.id.close, "field 'mClose' and method 'onClick'");
        target.mClose = (ImageView)finder.castView(view, R.id.close, "field 'mClose'");
        view.setOnClickListener(new ProfitCloseListener(this, target));
        target.mSuperRecyclerView = (SuperRecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.super_recycler_view, "field 'mSuperRecyclerView'"), R.id.super_recycler_view, "field 'mSuperRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mClose = null;
        target.mSuperRecyclerView = null;
    }
}
