package com.ixvono.air.ui.user.setting;

import com.ixvono.air.bean.Amount;
import com.jalvalor.lib.util.LogUtils;

/**
 * Pairs with AmountItemClickListener: that one unflags the old amount, and this one flags the new
 * amount and stores it in fragment.amount.
 */
class RechargeAmountListener implements RechargeAdapter.AmountSelectListener {
    final RechargeDetailFragment fragment;

    RechargeAmountListener(RechargeDetailFragment rechargeDetailFragment) {
        this.fragment = rechargeDetailFragment;
    }

    @Override
    public void onAmountSelected(Amount amount) {
        amount.setClick(true);
        this.fragment.rechargeAdapter.notifyDataSetChanged();
        this.fragment.amount = amount;
        LogUtils.debug("mData" + this.fragment.amount.toString());
    }

}
