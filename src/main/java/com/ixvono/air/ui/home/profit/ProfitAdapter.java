/*
 * Lists Recharge records for the profit popup. Each row is inflated from profit_item and wrapped
 * in a ProfitViewHolder, whose date, content and title views ButterKnife binds. Binding shows the
 * timestamp as date-time, the amount as content and the description as title.
 */
package com.ixvono.air.ui.home.profit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.air.R;
import com.ixvono.air.bean.Recharge;
import com.ixvono.air.ui.base.ListAdapter;
import com.jalvalor.lib.util.DateUtils;

public class ProfitAdapter extends ListAdapter<Recharge> {

    /**
     * Every view type gets the same row layout.
     */
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public ProfitAdapter(Context context) {
        super(context);
    }

    public ItemViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The inflater comes from the parent's context, and the row is not attached here because
        // RecyclerView adds it itself.
        return new ProfitViewHolder(inflater.inflate(R.layout.profit_item, parent, false));
    }

    public class ProfitViewHolder extends ItemViewHolder {
        @Bind(R.id.date)
        TextView mDate;
        @Bind(R.id.content)
        TextView mContent;
        @Bind(R.id.title)
        TextView mTitle;

        public ProfitViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(Recharge item, int position) {
            super.bind(item, position);
            mDate.setText(DateUtils.formatDateTime(item.getTimestamp()));
            mContent.setText(item.getAmount());
            mTitle.setText(item.getDesc());
        }
    }
}
