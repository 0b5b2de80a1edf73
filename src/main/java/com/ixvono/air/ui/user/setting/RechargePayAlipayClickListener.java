/*
 * Forwards a click on the Alipay option to the fragment's payAlipay(). The debouncing base drops
 * repeat taps that arrive before it re-enables clicks, so a double tap starts payAlipay() only
 * once.
 */
package com.ixvono.air.ui.user.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RechargePayAlipayClickListener extends DebouncingOnClickListener {
    final RechargeDetailFragment$$ViewBinder binder;
    final RechargeDetailFragment fragment;

    RechargePayAlipayClickListener(RechargeDetailFragment$$ViewBinder rechargeDetailFragment$$ViewBinder, RechargeDetailFragment rechargeDetailFragment) {
        this.binder = rechargeDetailFragment$$ViewBinder;
        this.fragment = rechargeDetailFragment;
    }

    public void doClick(View view) {
        this.fragment.payAlipay();
    }

}
