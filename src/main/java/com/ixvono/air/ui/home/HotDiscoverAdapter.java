/*
 * Adapter for the discover tab's list of billboards. Every row is inflated from hot_discover_item
 * and bound by a BillboardHolder. Binding fills the ranking header with the billboard's name, its
 * "more" flag and a click handler. It then builds a horizontal list whose UserBaseAdapter receives
 * the billboard's entries.
 */
package com.ixvono.air.ui.home;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.air.R;
import com.ixvono.air.bean.live.BillBoard;
import com.ixvono.air.ui.base.ListAdapter;
import com.ixvono.air.ui.user.UserBaseAdapter;
import com.ixvono.air.widget.RankingListLinearLayout;

public class HotDiscoverAdapter extends ListAdapter {

    public Activity activity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same billboard holder, so viewType has no effect here.
        return createHolder(parent, viewType);
    }

    public HotDiscoverAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }


    public class BillboardHolder extends ListAdapter<BillBoard>.ItemViewHolder {
        @Bind(R.id.ranking_list)
        RankingListLinearLayout mRankingList;
        @Bind(R.id.super_recycler_view)
        RecyclerView mRecyclerView;
        UserBaseAdapter roomAdapter;
        final HotDiscoverAdapter adapter = HotDiscoverAdapter.this;

        BillboardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final BillBoard bean, int position) {
            super.bind(bean, position);
            mRankingList.setIsViewableMore(bean.getIsMore());
            mRankingList.setLeftText(bean.getBname());
            mRankingList.setMoreOnClickListener(new BillboardClickListener(this, bean));

            // A new layout manager and adapter are created on each bind, so a recycled holder
            // never keeps the previous billboard's entries in its inner list.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            roomAdapter = new UserBaseAdapter(activity, 1);
            mRecyclerView.setAdapter(roomAdapter);
            roomAdapter.addAll(bean.getValue());
        }
    }

    public ListAdapter<BillBoard>.ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for layout parameters but does not attach the view;
        // RecyclerView attaches it.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.hot_discover_item, parent, false);
        return new BillboardHolder(itemView);
    }
}
