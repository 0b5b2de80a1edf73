/*
 * ButterKnife binder for HomeTabFragment. bind finds the toolbar, the home tab strip and the view
 * pager as required views in the given source and casts each into its field. unbind sets all three
 * to null so the fragment keeps no views once its view is destroyed.
 */
package com.ixvono.air.ui.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.air.R;
import com.ixvono.air.widget.TabLayout;

public class HomeTabFragment$$ViewBinder<T extends HomeTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.home_tabs, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.home_tabs, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mPager = null;
  }
}
