package com.ixvono.air.ui.user;

import android.view.View;

import com.ixvono.air.bean.live.HotLiveBean;

/**
 * Hands the bean and the holder's mIsLive to buttonClickListener; the click does nothing when that
 * listener is unset.
 */
class HotLiveClickListener implements View.OnClickListener {

    HotLiveClickListener(UserBaseAdapter.HotLiveHolder holder, HotLiveBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    final UserBaseAdapter.HotLiveHolder holder;
    final HotLiveBean bean;

    @Override
    public void onClick(View view) {
        if (holder.adapter.buttonClickListener != null) {
            holder.adapter.buttonClickListener.onItemClick(bean, holder.mIsLive);
        }
    }

}
