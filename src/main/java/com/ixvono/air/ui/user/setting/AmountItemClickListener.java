/*
 * Moves the recharge selection to the tapped amount and reports it to the adapter's listener.
 */
package com.ixvono.air.ui.user.setting;

import android.view.View;

import com.ixvono.air.bean.Amount;
import com.ixvono.air.ui.base.ListAdapter;

/**
 * Item click handler for the recharge amount list; it works through the holder's adapter, which
 * keeps the single selected Amount.
 */
class AmountItemClickListener implements ListAdapter.OnItemClickListener<Amount> {
    final RechargeAdapter.RechargeHolder holder;

    AmountItemClickListener(RechargeAdapter.RechargeHolder rechargeHolder) {
        this.holder = rechargeHolder;
    }

    @Override
    public void onItemClick(View view, Amount amount) {

        // Taps on the amount already selected, or made while no listener is set, change nothing.
        // The old amount is unflagged before the swap so only one stays marked.
        if (this.holder.adapter.listener != null && this.holder.adapter.selectedAmount != amount) {
            // Only the previous amount's flag is changed here. The new amount's flag is left as it
            // is.
            this.holder.adapter.selectedAmount.setClick(false);
            this.holder.adapter.selectedAmount = amount;
            // The listener is told after the adapter's field already holds the new amount.
            this.holder.adapter.listener.onAmountSelected(this.holder.adapter.selectedAmount);
        }
    }

}
