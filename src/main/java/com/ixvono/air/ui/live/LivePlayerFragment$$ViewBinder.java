/*
 * Binds LivePlayerFragment. The superclass binder runs first for LiveFragment's views, then the
 * input field, input bar and button bar are looked up as required views and five buttons get click
 * listeners. Present and talk share PlayerActionClick, comment and danmaku share PlayerSendClick,
 * and report gets PlayerReportClick, each built with this binder and the target.
 */
package com.ixvono.air.ui.live;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixvono.air.R;

// Generated code from Butter Knife. Do not modify!
public class LivePlayerFragment$$ViewBinder<T extends LivePlayerFragment> extends LiveFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.input, "field 'mInput'");
    target.mInput = finder.castView(view, R.id.input, "field 'mInput'");
    view = finder.findRequiredView(source, R.id.input_bar, "field 'mInputBar'");
    target.mInputBar = finder.castView(view, R.id.input_bar, "field 'mInputBar'");
    view = finder.findRequiredView(source, R.id.btn_bar, "field 'mBtnBar'");
    // mBtnBar is typed as View, so no cast is needed.
    target.mBtnBar = view;
    view = finder.findRequiredView(source, R.id.present, "method 'onActionClick'");
    view.setOnClickListener(new PlayerActionClick(this, target));
    view = finder.findRequiredView(source, R.id.talk, "method 'onActionClick'");
    view.setOnClickListener(new PlayerActionClick(this, target));
    view = finder.findRequiredView(source, R.id.comment, "method 'sendMessage'");
    view.setOnClickListener(new PlayerSendClick(this, target));
    view = finder.findRequiredView(source, R.id.danmaku, "method 'sendMessage'");
    view.setOnClickListener(new PlayerSendClick(this, target));
    view = finder.findRequiredView(source, R.id.report, "method 'report'");
    view.setOnClickListener(new PlayerReportClick(this, target));
  }

  @Override public void unbind(T target) {
    // Unbind mirrors bind: the superclass clears its fields first, then the three fields set here
    // are nulled. The click listeners stay on the views.
    super.unbind(target);

    target.mInput = null;
    target.mInputBar = null;
    target.mBtnBar = null;
  }
}
