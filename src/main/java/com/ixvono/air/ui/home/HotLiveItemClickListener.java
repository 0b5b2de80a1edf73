package com.ixvono.air.ui.home;

import android.view.View;

import com.ixvono.air.bean.live.HotLiveBean;
import com.ixvono.air.bean.live.WapHotLiveBeanItem;
import com.ixvono.air.ui.base.ListAdapter;
import com.ixvono.air.ui.live.LivePlayerActivity;

class HotLiveItemClickListener implements ListAdapter.OnItemClickListener<WapHotLiveBeanItem> {
    final HotLiveFragment fragment;

    HotLiveItemClickListener(HotLiveFragment target) {
        this.fragment = target;
    }

    @Override
    public void onItemClick(View view, WapHotLiveBeanItem item) {
        // Only TYPE_LIVE rows get a bean from renderItems. Ad (0) and placeholder (2) rows ignore
        // clicks, which keeps liveBean non-null here.
        if (item.getType() == HotLiveAdapter.TYPE_LIVE) {
            HotLiveBean liveBean = item.getBean();
            LivePlayerActivity.start(fragment.getContext(), liveBean.getRoomId());
        }
    }
}
