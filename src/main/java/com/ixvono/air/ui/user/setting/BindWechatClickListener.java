/*
 * A debounced click handler that holds the binder which created it and the account admin activity.
 * Each tap the debouncer lets through calls bindWechat().
 */
package com.ixvono.air.ui.user.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindWechatClickListener extends DebouncingOnClickListener {
  final AccountAdminActivity$$ViewBinder binder;
  final AccountAdminActivity activity;

  BindWechatClickListener(AccountAdminActivity$$ViewBinder viewBinder, AccountAdminActivity target) {
    binder = viewBinder;
    activity = target;
  }

  @Override
  public void doClick(View view) {
    activity.bindWechat();
  }
}
