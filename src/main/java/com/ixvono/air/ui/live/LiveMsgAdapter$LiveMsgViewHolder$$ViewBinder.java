/*
 * Binds the content TextView of a normal or danmaku message row into mContent by its required id,
 * and unbind sets mContent back to null.
 */
package com.ixvono.air.ui.live;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvono.air.R;

public class LiveMsgAdapter$LiveMsgViewHolder$$ViewBinder<T extends LiveMsgAdapter.LiveMsgViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.<TextView>castView(view, R.id.content, "field 'mContent'");
  }

  @Override public void unbind(T target) {
    target.mContent = null;
  }
}
