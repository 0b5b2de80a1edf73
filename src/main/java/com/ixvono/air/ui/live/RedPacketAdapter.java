/*
 * Adapter for red packet amount choices that highlights one selected Amount. setSelectedAmount
 * records the choice and rebinds every row. Each row's bind then picks the selected or the plain
 * background by comparing its item with the stored selection, and shows the item's amount text.
 */
package com.ixvono.air.ui.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.air.R;
import com.ixvono.air.bean.Amount;
import com.ixvono.air.ui.base.ListAdapter;

import java.util.List;

public class RedPacketAdapter extends ListAdapter<Amount> {

    /**
     * Null until a choice is made; while it is null, no row is highlighted.
     */
    private Amount selectedAmount;

    public RedPacketAdapter(Context context, List<Amount> list) {
        super(context, list);
    }

    public void setSelectedAmount(Amount amount) {
        selectedAmount = amount;
        // Rebinding all rows means the previously selected row loses its highlight, not only that
        // the new row gains one.
        notifyDataSetChanged();
    }

    public Amount getSelectedAmount() {
        return selectedAmount;
    }

    public RedPacketViewHolder createRedPacketViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, R.layout.red_packet_item);
        return new RedPacketViewHolder(itemView);
    }

    public class RedPacketViewHolder extends ListAdapter<Amount>.ItemViewHolder {

        @Bind(R.id.amount)
        TextView mAmount;

        public RedPacketViewHolder(View view) {
            super(view);
            // Fills mAmount through the generated RedPacketViewHolder binder.
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(Amount item, int position) {
            super.bind(item, position);
            // The comparison is by reference, so only the exact instance passed to
            // setSelectedAmount is highlighted. An equal Amount from a reloaded list would get the
            // plain background.
            if (item == selectedAmount) {
                getRootView().setBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(RedPacketAdapter.this.getContext(),
                        R.drawable.live_red_packet_bg_selected));
            } else {
                getRootView().setBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(RedPacketAdapter.this.getContext(),
                        R.drawable.live_red_packet_bg));
            }
            mAmount.setText(item.getAmount());
        }
    }

    @Override
    public ListAdapter<Amount>.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the red_packet_item layout.
        return createRedPacketViewHolder(parent, viewType);
    }
}
