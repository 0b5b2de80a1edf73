/*
 * Binds the toolbar, search field, result list and search button of SearchActivity. A tap on the
 * button calls search() through SearchButtonClickListener.
 */
package com.ixvono.air.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.air.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.search_key, "field 'mSearchKey'");
    target.mSearchKey = finder.castView(view, R.id.search_key, "field 'mSearchKey'");
    view = finder.findRequiredView(source, R.id.super_recycler_view, "field 'mSuperRecyclerView'");
    target.mSuperRecyclerView = finder.castView(view, R.id.super_recycler_view, "field 'mSuperRecyclerView'");
    // The button's id is needed both for the mBtnSearch field and for the click listener. A
    // missing view fails here with both names in the message.
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'search'");
    target.mBtnSearch = finder.castView(view, R.id.btn_search, "field 'mBtnSearch'");
    view.setOnClickListener(new SearchButtonClickListener(this, target));
  }

  /**
   * Only the fields are cleared; the button's click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mSearchKey = null;
    target.mSuperRecyclerView = null;
    target.mBtnSearch = null;
  }
}
