/*
 * Copies five views from the bound source onto LoginActivity's fields by id, and puts debounced
 * click listeners on the login and send-code buttons. unbind clears the same fields.
 * LoginActivity.onCreate calls ButterKnife.bind before it touches the toolbar or phone field, so
 * those fields are already set when used.
 */
package com.ixvono.air.ui.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvono.air.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the layout, so a
    // renamed id breaks at bind time rather than later.
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.code, "field 'mCode'");
    view = finder.findRequiredView(source, R.id.login_but, "field 'mLoginBut' and method 'login'");
    target.mLoginBut = finder.castView(view, R.id.login_but, "field 'mLoginBut'");
    view.setOnClickListener(new LoginClickListener(this, target));
    view = finder.findRequiredView(source, R.id.send_code, "field 'mSendCode' and method 'sendCode'");
    target.mSendCode = finder.castView(view, R.id.send_code, "field 'mSendCode'");
    view.setOnClickListener(new SendCodeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  /**
   * Reached from LoginActivity.onDestroy through ButterKnife.unbind; after that, these fields read
   * null.
   */
  @Override public void unbind(T target) {
    target.mPhone = null;
    target.mCode = null;
    target.mLoginBut = null;
    target.mSendCode = null;
    target.mToolbar = null;
  }
}
