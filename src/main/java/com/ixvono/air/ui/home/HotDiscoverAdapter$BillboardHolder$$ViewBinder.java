/*
 * Binds the billboard holder's ranking list and recycler view from its item view, and clears them
 * again on unbind.
 */
package com.ixvono.air.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.air.R;
import com.ixvono.air.widget.RankingListLinearLayout;

public class HotDiscoverAdapter$BillboardHolder$$ViewBinder<T extends HotDiscoverAdapter.BillboardHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and fails with the field name if it is absent, then cast to the
   * field's type. The recycler view comes from id super_recycler_view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ranking_list, "field 'mRankingList'");
    target.mRankingList = finder.castView(view, R.id.ranking_list, "field 'mRankingList'");
    view = finder.findRequiredView(source, R.id.super_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.super_recycler_view, "field 'mRecyclerView'");
  }

  /**
   * Nulls both fields so the holder no longer refers to its views.
   */
  @Override public void unbind(T target) {
    target.mRankingList = null;
    target.mRecyclerView = null;
  }
}
