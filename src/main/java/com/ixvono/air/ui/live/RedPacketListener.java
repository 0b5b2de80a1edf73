/*
 * Listener for the red-packet view that adds each sent packet to the fragment's red-packet
 * adapter.
 */
package com.ixvono.air.ui.live;

import com.ixvono.air.bean.live.LiveMsgRedPacket;
import com.ixvono.air.widget.live.RedPakcetView;

class RedPacketListener implements RedPakcetView.PacketSentListener {
  final LiveFragment fragment;

  RedPacketListener(LiveFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPacketSent(LiveMsgRedPacket packet) {
    // The packet is added only while the red-packet history view exists.
    if (fragment.mRedPacketHistory != null) {
      fragment.redPacketAdapter.addItem(packet);
    }
  }
}
