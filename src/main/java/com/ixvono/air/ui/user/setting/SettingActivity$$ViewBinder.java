/*
 * Binds SettingActivity's eight views. For each id it finds the view and casts it into the
 * matching field. Six views also get a debounced click listener that holds this binder and the
 * activity; their description strings name clearCache, accountAdmin, openFeedback, loginOut,
 * accountProfile and toRecharge. The toolbar and version text get only fields. unbind() nulls all
 * eight fields.
 */
package com.ixvono.air.ui.user.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvono.air.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description appears only in the exception thrown when the id is missing or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.setting_clear, "field 'mSettingClear' and method 'clearCache'");
    target.mSettingClear = finder.castView(view, R.id.setting_clear, "field 'mSettingClear'");
    view.setOnClickListener(new SettingClearCacheClickListener(this, target));
    view = finder.findRequiredView(source, R.id.setting_account, "field 'mSettingAccount' and method 'accountAdmin'");
    target.mSettingAccount = finder.castView(view, R.id.setting_account, "field 'mSettingAccount'");
    view.setOnClickListener(new SettingAccountAdminClickListener(this, target));
    view = finder.findRequiredView(source, R.id.setting_fec, "field 'mSettingFec' and method 'openFeedback'");
    target.mSettingFec = finder.castView(view, R.id.setting_fec, "field 'mSettingFec'");
    view.setOnClickListener(new SettingFeedbackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.setting_out_login, "field 'mSettingOutLogin' and method 'loginOut'");
    target.mSettingOutLogin = finder.castView(view, R.id.setting_out_login, "field 'mSettingOutLogin'");
    view.setOnClickListener(new SettingLogoutClickListener(this, target));
    // The toolbar gets no listener. SettingActivity sets its title after binding.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.setting_account_profile, "field 'mSettingAccountProfile' and method 'accountProfile'");
    target.mSettingAccountProfile = finder.castView(view, R.id.setting_account_profile, "field 'mSettingAccountProfile'");
    view.setOnClickListener(new SettingAccountProfileClickListener(this, target));
    view = finder.findRequiredView(source, R.id.setting_pay, "field 'mSettingPay' and method 'toRecharge'");
    target.mSettingPay = finder.castView(view, R.id.setting_pay, "field 'mSettingPay'");
    view.setOnClickListener(new SettingRechargeClickListener(this, target));
    // The version label gets no listener. SettingActivity.initData() fills its text.
    view = finder.findRequiredView(source, R.id.setting_v, "field 'mSettingV'");
    target.mSettingV = finder.castView(view, R.id.setting_v, "field 'mSettingV'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The click listeners set in bind() stay on the views.
    target.mSettingClear = null;
    target.mSettingAccount = null;
    target.mSettingFec = null;
    target.mSettingOutLogin = null;
    target.mToolbar = null;
    target.mSettingAccountProfile = null;
    target.mSettingPay = null;
    target.mSettingV = null;
  }
}
