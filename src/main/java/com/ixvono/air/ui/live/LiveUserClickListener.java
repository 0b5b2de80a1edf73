/*
 * Item click handler for the audience list that opens the user popup for the clicked viewer.
 */
package com.ixvono.air.ui.live;

import android.view.View;

import com.ixvono.air.bean.live.LiveUser;
import com.ixvono.air.ui.base.ListAdapter;

class LiveUserClickListener implements ListAdapter.OnItemClickListener<LiveUser> {
  final LiveFragment fragment;

  LiveUserClickListener(LiveFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(View view, LiveUser item) {
    fragment.showUserPopup(item);
  }
}
