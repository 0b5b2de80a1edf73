/*
 * Item-click listener that stores the tapped Amount as the selection on the list's adapter. The
 * item view argument is ignored.
 */
package com.ixvono.air.ui.live;

import android.view.View;

import com.ixvono.air.bean.Amount;
import com.ixvono.air.ui.base.ListAdapter;

class LiveRpListItemClickListener implements ListAdapter.OnItemClickListener<Amount> {
  final LiveRpList list;
  LiveRpListItemClickListener(LiveRpList list) {
    this.list = list;
  }
  @Override public void onItemClick(View itemView, Amount item) {
    list.adapter.setSelectedAmount(item);
  }
}
