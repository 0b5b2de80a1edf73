/*
 * Passes a search-result row's click to the activity's toggleFollow, with the row's bean and its
 * TextView.
 */
package com.ixvono.air.ui.home;

import android.widget.TextView;

import com.ixvono.air.bean.live.HotLiveBean;
import com.ixvono.air.ui.user.UserBaseAdapter;

class SearchItemClickListener implements UserBaseAdapter.ItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(HotLiveBean bean, TextView view) {
        activity.toggleFollow(bean, view);
    }
}
