/*
 * Binds the tab host and tab strip of MainActivity. It also routes taps on the live view to
 * MainActivity.onClick() through MainActivityClickListener.
 */
package com.ixvono.air.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.air.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
    view = finder.findRequiredView(source, R.id.main_tabs, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.main_tabs, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.live, "method 'onClick'");
    // The live view is not kept in a field, so unbind has nothing to clear for it and its listener
    // stays set.
    view.setOnClickListener(new MainActivityClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mTabHost = null;
    target.mTabLayout = null;
  }
}
