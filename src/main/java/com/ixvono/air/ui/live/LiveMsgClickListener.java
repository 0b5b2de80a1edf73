/*
 * Item click handler for the live message list that opens the user popup for the sender of the
 * clicked message.
 */
package com.ixvono.air.ui.live;

import android.view.View;

import com.ixvono.air.bean.live.LiveMsg;
import com.ixvono.air.ui.base.ListAdapter;

class LiveMsgClickListener implements ListAdapter.OnItemClickListener<LiveMsg> {
  final LiveFragment fragment;

  LiveMsgClickListener(LiveFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(View view, LiveMsg item) {
    fragment.showUserPopup(item.getUser());
  }
}
