/*
 * Binds LiveRpList's red_packet_list RecyclerView and balance TextView as required views. It puts
 * a LiveRpListClickListener, built with this binder and the target, on both the recharge and give
 * buttons, whose descriptions name redPacket. Unbind nulls the two fields and leaves the listeners
 * in place.
 */
package com.ixvono.air.ui.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvono.air.R;

// Generated code from Butter Knife. Do not modify!
public class LiveRpList$$ViewBinder<T extends LiveRpList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.red_packet_list, "field 'mRedPacketList'");
    target.mRedPacketList = finder.castView(view, R.id.red_packet_list, "field 'mRedPacketList'");
    view = finder.findRequiredView(source, R.id.balance, "field 'mBalance'");
    target.mBalance = finder.castView(view, R.id.balance, "field 'mBalance'");
    view = finder.findRequiredView(source, R.id.recharge, "method 'redPacket'");
    view.setOnClickListener(new LiveRpListClickListener(this, target));
    view = finder.findRequiredView(source, R.id.give, "method 'redPacket'");
    view.setOnClickListener(new LiveRpListClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mRedPacketList = null;
    target.mBalance = null;
  }
}
