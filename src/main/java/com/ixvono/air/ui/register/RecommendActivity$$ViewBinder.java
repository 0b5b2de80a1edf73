/*
 * Binds the four @Bind views of RecommendActivity into its fields and gives the star_air view a
 * debounced listener that calls toMain; unbind clears the fields. ButterKnife.bind in onCreate
 * runs bind before setupRecyclerView uses mRecyclerView.
 */
package com.ixvono.air.ui.register;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvono.air.R;

public class RecommendActivity$$ViewBinder<T extends RecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = finder.castView(view, R.id.title_layout, "field 'mTitleLayout'");
    view = finder.findRequiredView(source, R.id.super_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.super_recycler_view, "field 'mRecyclerView'");
    // The description names both the field and the @OnClick method because this view serves both.
    view = finder.findRequiredView(source, R.id.star_air, "field 'mStarAir' and method 'toMain'");
    target.mStarAir = finder.castView(view, R.id.star_air, "field 'mStarAir'");
    view.setOnClickListener(
      new ToMainClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.no_data_recommend, "field 'mNoDataRecommend'");
    target.mNoDataRecommend = finder.castView(view, R.id.no_data_recommend, "field 'mNoDataRecommend'");
  }

  /**
   * Only the activity's field references are dropped here; the adapter and click listener set on
   * the views stay in place.
   */
  @Override public void unbind(T target) {
    target.mTitleLayout = null;
    target.mRecyclerView = null;
    target.mStarAir = null;
    target.mNoDataRecommend = null;
  }
}
