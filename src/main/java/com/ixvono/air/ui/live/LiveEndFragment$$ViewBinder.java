/*
 * Wires the back button of a LiveEndFragment layout to its onClick() through a debouncing click
 * listener. bind fails if the layout lacks the id, and unbind has nothing to clear because no
 * field is stored.
 */
package com.ixvono.air.ui.live;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvono.air.R;

public class LiveEndFragment$$ViewBinder<T extends LiveEndFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
