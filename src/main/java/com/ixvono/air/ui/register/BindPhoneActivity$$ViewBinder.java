/*
 * Binds the five @Bind views of BindPhoneActivity from the inflated layout into its fields. It
 * also hooks the send-code and confirm buttons to debounced listeners that call sendCode and
 * bindPhone. ButterKnife.bind in onCreate runs bind, and ButterKnife.unbind in onDestroy runs
 * unbind.
 */
package com.ixvono.air.ui.register;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvono.air.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.code, "field 'mCode'");
    view = finder.findRequiredView(source, R.id.send_code, "field 'mSendCode' and method 'sendCode'");
    target.mSendCode = finder.castView(view, R.id.send_code, "field 'mSendCode'");
    view.setOnClickListener(
      new SendCodeClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.login_but, "field 'mLoginBut' and method 'bindPhone'");
    target.mLoginBut = finder.castView(view, R.id.login_but, "field 'mLoginBut'");
    view.setOnClickListener(
      new BindPhoneClickListener(this, target)
    );
  }

  /**
   * Once mSendCode is null, CountdownHandler returns on its next tick without rescheduling, which
   * ends any countdown still queued.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mPhone = null;
    target.mCode = null;
    target.mSendCode = null;
    target.mLoginBut = null;
  }
}
