/*
 * Butter Knife view binder for LevelActivity. bind finds the required toolbar and
 * super_recycler_view views and casts them into mToolbar and mSuperRecyclerView, and it fails if
 * either id is missing from the layout. unbind sets both fields back to null.
 */
package com.ixvono.air.ui.user;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.air.R;
import com.torvavan.superrecyclerview.SuperRecyclerView;

public class LevelActivity$$ViewBinder<T extends LevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.super_recycler_view, "field 'mSuperRecyclerView'");
    target.mSuperRecyclerView = finder.castView(view, R.id.super_recycler_view, "field 'mSuperRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mSuperRecyclerView = null;
  }
}
