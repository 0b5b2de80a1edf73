/*
 * Butter Knife view binder for UserBaseAdapter.HotLiveHolder. bind finds the avatar, offer_name,
 * is_live and is_verified views in a row, casts them into the holder's four fields, and fails if
 * any of these ids is missing. unbind sets all four fields to null. Rows from both base_user_item
 * and base_user_width_item pass through it, so each of those layouts must contain all four ids.
 */
package com.ixvono.air.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.air.R;

public class UserBaseAdapter$HotLiveHolder$$ViewBinder<T extends UserBaseAdapter.HotLiveHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.offer_name, "field 'mOfferName'");
    target.mOfferName = finder.castView(view, R.id.offer_name, "field 'mOfferName'");
    view = finder.findRequiredView(source, R.id.is_live, "field 'mIsLive'");
    target.mIsLive = finder.castView(view, R.id.is_live, "field 'mIsLive'");
    view = finder.findRequiredView(source, R.id.is_verified, "field 'mIsVerified'");
    target.mIsVerified = finder.castView(view, R.id.is_verified, "field 'mIsVerified'");
  }

  @Override public void unbind(T target) {
    target.mAvatar = null;
    target.mOfferName = null;
    target.mIsLive = null;
    target.mIsVerified = null;
  }
}
