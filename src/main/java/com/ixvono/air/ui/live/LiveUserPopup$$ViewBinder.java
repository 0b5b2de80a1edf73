/*
 * Binds the user popup's views to its fields by id and wires the follow view's click to the
 * popup's onClick(View); unbind clears the same eight fields. Every lookup uses findRequiredView,
 * so a layout missing any of these ids fails at bind time. The failure message carries the quoted
 * field description given in each call.
 */
package com.ixvono.air.ui.live;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.air.R;

public class LiveUserPopup$$ViewBinder<T extends LiveUserPopup> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    // castView casts the found view to the field's declared type, so a layout view of the wrong
    // class fails here.
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.is_verified, "field 'isVerified'");
    // Fields declared as plain View are assigned directly, without a cast.
    target.isVerified = view;
    view = finder.findRequiredView(source, R.id.username, "field 'mUsername'");
    target.mUsername = finder.castView(view, R.id.username, "field 'mUsername'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.fan_num, "field 'mFanNum'");
    target.mFanNum = finder.castView(view, R.id.fan_num, "field 'mFanNum'");
    view = finder.findRequiredView(source, R.id.follow_num, "field 'mFollowNum'");
    target.mFollowNum = finder.castView(view, R.id.follow_num, "field 'mFollowNum'");
    view = finder.findRequiredView(source, R.id.user_info, "field 'mUserInfo'");
    target.mUserInfo = view;
    view = finder.findRequiredView(source, R.id.follow, "field 'mFollow' and method 'onClick'");
    target.mFollow = finder.castView(view, R.id.follow, "field 'mFollow'");
    // The listener holds the target popup and calls its onClick(View) when the follow view is
    // tapped.
    view.setOnClickListener(new LiveUserPopupClickListener(this, target));
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.mAvatar = null;
    target.isVerified = null;
    target.mUsername = null;
    target.mLoading = null;
    target.mFanNum = null;
    target.mFollowNum = null;
    target.mUserInfo = null;
    target.mFollow = null;
  }
}
