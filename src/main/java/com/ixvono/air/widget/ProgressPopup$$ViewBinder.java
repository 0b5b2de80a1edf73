/*
 * Binds ProgressPopup's mMsg to the view with id msg found in the source, failing with the field
 * description if it is absent, and sets it back to null on unbind.
 */
package com.ixvono.air.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvono.air.R;

public class ProgressPopup$$ViewBinder<T extends ProgressPopup> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg, "field 'mMsg'");
    target.mMsg = finder.castView(view, R.id.msg, "field 'mMsg'");
  }

  @Override
  public void unbind(T target) {
    target.mMsg = null;
  }
}
