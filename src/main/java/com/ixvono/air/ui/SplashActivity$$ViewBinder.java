/*
 * Binds SplashActivity's logo image by id, failing when the view is missing, and clears the field
 * on unbind. Clearing mLogo does not cancel a task already posted to it.
 */
package com.ixvono.air.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixvono.air.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    target.mLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.logo, "field 'mLogo'"), R.id.logo, "field 'mLogo'");
  }

  @Override public void unbind(T target) {

    target.mLogo = null;
  }
}
