/*
 * Adapts a list of Amount items for the recharge screen. Each row inflates recharge_item, formats
 * the amount and the sale price, and shows the check layout only when the item is marked as
 * clicked. Binding a marked row records it in selectedAmount, so that field follows whichever
 * marked row was bound most recently.
 */
package com.ixvono.air.ui.user.setting;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.air.R;
import com.ixvono.air.bean.Amount;
import com.ixvono.air.ui.base.ListAdapter;

public class RechargeAdapter extends ListAdapter<Amount> {

    /**
     * Used for inflation and string formatting, and kept in addition to what the ListAdapter
     * constructor receives.
     */
    public Activity activity;
    /**
     * The last bound item that has isClick set. If several items are marked, the one bound last
     * wins; rows that have not been bound are not considered.
     */
    Amount selectedAmount;

    /**
     * There is a single adapter-wide listener, set by the fragment.
     */
    AmountSelectListener listener;


    public void setListener(AmountSelectListener listener) {
        this.listener = listener;
    }


    public interface AmountSelectListener {
        public void onAmountSelected(Amount amount);
    }


    public RechargeAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so layout params come from the parent while the list adds the
        // view itself.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.recharge_item, parent, false);
        return new RechargeHolder(itemView);
    }

    public class RechargeHolder extends ItemViewHolder {
        final RechargeAdapter adapter = RechargeAdapter.this;
        View itemView;
        @Bind(R.id.check_true_price)
        ImageView mCheckTruePrice;
        @Bind(R.id.title_price)
        TextView mTitlePrice;
        @Bind(R.id.t_price)
        TextView mTPrice;
        @Bind(R.id.check_layout)
        RelativeLayout mCheckLayout;

        RechargeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Stored after ButterKnife.bind; the bound views come from this same item view.
            this.itemView = itemView;
        }

        @Override
        public void bind(Amount amount, final int position) {
            super.bind(amount, position);
            // Visibility is set in both branches because holders are reused; otherwise a reused
            // row would keep the check from its previous item.
            if (amount.isClick()) {
                mCheckLayout.setVisibility(View.VISIBLE);
                selectedAmount = amount;
            } else {
                mCheckLayout.setVisibility(View.GONE);
            }
            // The amount and sale strings format the item's amount and its price respectively.
            mTitlePrice.setText(activity.getString(R.string.amount, amount.getAmount()));
            mTPrice.setText(activity.getString(R.string.sale, amount.getPrice()));
            // Every bind registers the item-click listener, which selects the tapped amount through
            // this adapter's AmountSelectListener.
            RechargeAdapter.this.setOnItemClickListener(new AmountItemClickListener(this));
        }
    }
}
