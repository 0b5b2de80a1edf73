/*
 * Binds AdActivity's toolbar and title fields by id and clears them on unbind. findRequiredView
 * fails when either view is absent from the layout.
 */
package com.ixvono.air.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvono.air.R;

public class AdActivity$$ViewBinder<T extends AdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    target.mToolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'"), R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {

    // After unbind, the activity's mToolbarTitle and mToolbar are null, so no later callback may
    // touch them.
    target.mToolbarTitle = null;
    target.mToolbar = null;
  }
}
