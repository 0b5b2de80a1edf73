/*
 * ButterKnife binder for HotFollowAdapter.HotLiveHolder. bind looks up six required views in the
 * row (verified badge, avatar, username, info text, time text and profile layout) and casts each
 * into the holder field it names. unbind sets all six back to null.
 */
package com.ixvono.air.ui.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.air.R;

public class HotFollowAdapter$HotLiveHolder$$ViewBinder<T extends HotFollowAdapter.HotLiveHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup and cast carries its field's name. If the id is missing or the view has the
    // wrong type, bind stops with an error that names that field.
    view = finder.findRequiredView(source, R.id.is_verified, "field 'mIsVerified'");
    target.mIsVerified = finder.castView(view, R.id.is_verified, "field 'mIsVerified'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.username, "field 'mUsername'");
    target.mUsername = finder.castView(view, R.id.username, "field 'mUsername'");
    view = finder.findRequiredView(source, R.id.info, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.info, "field 'mInfo'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.profile_layout, "field 'mProfileLayout'");
    target.mProfileLayout = finder.castView(view, R.id.profile_layout, "field 'mProfileLayout'");
  }

  @Override public void unbind(T target) {
    target.mIsVerified = null;
    target.mAvatar = null;
    target.mUsername = null;
    target.mInfo = null;
    target.mTime = null;
    target.mProfileLayout = null;
  }
}
