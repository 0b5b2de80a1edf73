/*
 * Binds the five views of the account-binding screen onto the activity's fields by resource id,
 * and wires a click listener onto the WeChat row only. The description strings passed with each id
 * name the field and appear in the error raised when a required view is missing. unbind clears the
 * same five fields, so the activity keeps no view references once it runs.
 */
package com.ixvono.air.ui.user.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.air.R;

/**
 * Spans PhotoSelector.
 */
public class AccountAdminActivity$$ViewBinder<T extends com.ixvono.air.ui.user.setting.AccountAdminActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.is_bind, "field 'mIsBind'");
    target.mIsBind = finder.castView(view, R.id.is_bind, "field 'mIsBind'");
    // This row is both stored in a field and given the click listener that, according to the
    // description string, leads to bindWechat.
    view = finder.findRequiredView(source, R.id.bind_wechat_layout, "field 'mBindWechatLayout' and method 'bindWechat'");
    target.mBindWechatLayout = finder.castView(view, R.id.bind_wechat_layout, "field 'mBindWechatLayout'");
    // The listener is attached to the same view that was just cast, and it gets both this binder
    // and the target.
    view.setOnClickListener(new BindWechatClickListener(this, target));
    view = finder.findRequiredView(source, R.id.bind_phone, "field 'mBindPhone'");
    target.mBindPhone = finder.castView(view, R.id.bind_phone, "field 'mBindPhone'");
    view = finder.findRequiredView(source, R.id.bind_phone_layout, "field 'mBindPhoneLayout'");
    target.mBindPhoneLayout = finder.castView(view, R.id.bind_phone_layout, "field 'mBindPhoneLayout'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mIsBind = null;
    target.mBindWechatLayout = null;
    target.mBindPhone = null;
    target.mBindPhoneLayout = null;
  }
}
