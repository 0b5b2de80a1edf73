/*
 * Opens ProfileActivity for the user of a tapped row. The intent is built and started through the
 * activity held by the holder's adapter, with the item's uid as EXTRA_UID.
 */
package com.ixvono.air.ui.user;

import android.content.Intent;
import android.view.View;

import com.ixvono.air.bean.live.HotLiveBean;
import com.ixvono.air.ui.base.BaseRecyclerAdapter;

class HotLiveItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<HotLiveBean> {

    HotLiveItemClickListener(UserBaseAdapter.HotLiveHolder holder) {
        this.holder = holder;
    }

    final UserBaseAdapter.HotLiveHolder holder;

    @Override
    public void onItemClick(View itemView, HotLiveBean t) {
        // Taps are ignored for a null item or when the adapter's mode is MODE_FOLLOW_RECOMMEND.
        if (t != null && holder.adapter.mode != UserBaseAdapter.MODE_FOLLOW_RECOMMEND) {
            // The adapter's activity, not the item view's context, builds and starts the intent,
            // so the adapter needs that activity set.
            Intent intent = new Intent(holder.adapter.activity, ProfileActivity.class);
            intent.putExtra(ProfileActivity.EXTRA_UID, t.getUid());
            holder.adapter.activity.startActivity(intent);
        }
    }

}
