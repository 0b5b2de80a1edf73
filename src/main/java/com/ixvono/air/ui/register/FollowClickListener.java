/*
 * Adapter item-click listener set in setupRecyclerView. It passes the tapped user's bean and
 * follow button to RecommendActivity.toggleFollow, which picks follow or unfollow from the bean.
 */
package com.ixvono.air.ui.register;

import android.widget.TextView;

import com.ixvono.air.bean.live.HotLiveBean;
import com.ixvono.air.ui.user.UserBaseAdapter;

class FollowClickListener implements UserBaseAdapter.ItemClickListener {
    private final RecommendActivity activity;

    FollowClickListener(RecommendActivity recommendActivity) {
        activity = recommendActivity;
    }

    @Override
    public void onItemClick(HotLiveBean hotLiveBean, TextView view) {
        activity.toggleFollow(hotLiveBean, view);
    }
}
