/*
 * ButterKnife binder that gives a level list holder its title and value views and takes them away
 * again on unbind.
 */
package com.ixvono.air.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvono.air.R;

/**
 * Binds the title and value views. findRequiredView fails the bind if base_level_item lacks either
 * id.
 */
public class LevelAdapter$LevelHolder$$ViewBinder<T extends LevelAdapter.LevelHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Finds each view by id, then castView converts it to the field's type and names the field in
   * any failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.level_title, "field 'mLevelTitle'");
    target.mLevelTitle = finder.castView(view, R.id.level_title, "field 'mLevelTitle'");
    view = finder.findRequiredView(source, R.id.level_value, "field 'mLevelValue'");
    target.mLevelValue = finder.castView(view, R.id.level_value, "field 'mLevelValue'");
  }

  /**
   * Nulls both fields so the holder no longer keeps its views.
   */
  @Override public void unbind(T target) {
    target.mLevelTitle = null;
    target.mLevelValue = null;
  }
}
