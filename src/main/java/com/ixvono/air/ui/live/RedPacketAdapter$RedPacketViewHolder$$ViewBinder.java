/*
 * Binds the red packet row's amount TextView by id and clears it on unbind. A row layout without
 * the amount id fails at bind time with a message that names mAmount.
 */
package com.ixvono.air.ui.live;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.air.R;

public class RedPacketAdapter$RedPacketViewHolder$$ViewBinder<T extends RedPacketAdapter.RedPacketViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.amount, "field 'mAmount'");
  }

  @Override public void unbind(T target) {
    target.mAmount = null;
  }
}
