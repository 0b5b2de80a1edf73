/*
 * Forwards a click on the WeChat option to the fragment's payWechat(). The debouncing base drops
 * repeat taps that arrive before it re-enables clicks, so a double tap starts payWechat() only
 * once.
 */
package com.ixvono.air.ui.user.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RechargePayWechatClickListener extends DebouncingOnClickListener {
    final RechargeDetailFragment$$ViewBinder binder;
    final RechargeDetailFragment fragment;

    RechargePayWechatClickListener(RechargeDetailFragment$$ViewBinder rechargeDetailFragment$$ViewBinder, RechargeDetailFragment rechargeDetailFragment) {
        this.binder = rechargeDetailFragment$$ViewBinder;
        this.fragment = rechargeDetailFragment;
    }

    public void doClick(View view) {
        this.fragment.payWechat();
    }

}
