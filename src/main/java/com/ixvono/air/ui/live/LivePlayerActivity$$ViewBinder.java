/*
 * Binds the required video_view view into LivePlayerActivity.mVideoView, cast to VideoView, and
 * clears that field on unbind. A missing view makes findRequiredView fail with the given field
 * description.
 */
package com.ixvono.air.ui.live;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.air.R;
import com.pili.pldroid.player.widget.VideoView;

// Generated code from Butter Knife. Do not modify!
public class LivePlayerActivity$$ViewBinder<T extends LivePlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.video_view, "field 'mVideoView'");
  }

  @Override public void unbind(T target) {
    target.mVideoView = null;
  }
}
