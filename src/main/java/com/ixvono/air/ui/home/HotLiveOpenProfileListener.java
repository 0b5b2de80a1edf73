/*
 * Opens the profile screen for the streamer of one hot live row. It passes the captured bean's uid
 * under EXTRA_UID and starts the screen from the adapter's activity.
 */
package com.ixvono.air.ui.home;

import android.content.Intent;
import android.view.View;

import com.ixvono.air.bean.live.HotLiveBean;
import com.ixvono.air.ui.user.ProfileActivity;

class HotLiveOpenProfileListener implements View.OnClickListener {
    final HotLiveAdapter.HotLiveHolder holder;

    /**
     * Fixed when the listener is built, so a holder bound to a new bean needs a new listener.
     */
    final HotLiveBean bean;

    HotLiveOpenProfileListener(HotLiveAdapter.HotLiveHolder target,
            HotLiveBean bean) {
        this.holder = target;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(holder.adapter.activity, ProfileActivity.class);
        intent.putExtra(ProfileActivity.EXTRA_UID, bean.getUid());
        holder.adapter.activity.startActivity(intent);
    }

}
