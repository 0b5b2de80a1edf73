/*
 * Item click handler for live messages that shows the popup for the message's user, the same
 * behavior as LiveMsgClickListener.
 */
package com.ixvono.air.ui.live;

import android.view.View;

import com.ixvono.air.bean.live.LiveMsg;
import com.ixvono.air.ui.base.ListAdapter;

class LiveMsgUserClickListener implements ListAdapter.OnItemClickListener<LiveMsg> {
  final LiveFragment fragment;

  LiveMsgUserClickListener(LiveFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(View view, LiveMsg item) {
    fragment.showUserPopup(item.getUser());
  }
}
