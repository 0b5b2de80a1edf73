/*
 * Opens ProfileActivity for the clicked followed user, passing the bean's uid under EXTRA_UID. The
 * holder's adapter supplies the activity.
 */
package com.ixvono.air.ui.home;

import android.content.Intent;
import android.view.View;

import com.ixvono.air.bean.live.HotLiveBean;
import com.ixvono.air.ui.base.ListAdapter;
import com.ixvono.air.ui.user.ProfileActivity;

class HotFollowItemClickListener implements ListAdapter.OnItemClickListener<HotLiveBean> {
    final HotFollowAdapter.HotLiveHolder holder;

    HotFollowItemClickListener(HotFollowAdapter.HotLiveHolder target) {
        this.holder = target;
    }

    @Override
    public void onItemClick(View view, HotLiveBean bean) {
        // A null bean makes the click do nothing, so getUid() is never called on null.
        if (bean != null) {
            Intent intent = new Intent(holder.adapter.activity, ProfileActivity.class);
            intent.putExtra(ProfileActivity.EXTRA_UID, bean.getUid());
            holder.adapter.activity.startActivity(intent);
        }
    }
}
