/*
 * Connects a LiveFragment to its inflated views. bind looks up each required id, casts it to the
 * field's type and stores it in the twelve fields. It then attaches debouncing click listeners to
 * the close, live_user and share views. The close and live_user listeners both call the same
 * onClick(View), which tells the two apart by the id of the view passed in. unbind nulls the
 * twelve fields again, so any later field access in the fragment sees null.
 */
package com.ixvono.air.ui.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.air.R;
import com.ixvono.air.widget.live.DanmakuView;
import com.ixvono.air.widget.live.GoldAnimLayout;
import com.ixvono.air.widget.live.RedPakcetView;

public class LiveFragment$$ViewBinder<T extends LiveFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its description string, such as "field 'mLiveUsername'",
   * when the layout lacks that id. Every layout returned by a subclass's getLayoutId() must
   * therefore contain all fifteen ids used here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.live_username, "field 'mLiveUsername'");
    target.mLiveUsername = finder.<TextView>castView(view, R.id.live_username, "field 'mLiveUsername'");
    view = finder.findRequiredView(source, R.id.live_income, "field 'mLiveIncome'");
    target.mLiveIncome = finder.<TextView>castView(view, R.id.live_income, "field 'mLiveIncome'");
    view = finder.findRequiredView(source, R.id.live_avatar, "field 'mLiveAvatar'");
    target.mLiveAvatar = finder.<SimpleDraweeView>castView(view, R.id.live_avatar, "field 'mLiveAvatar'");
    view = finder.findRequiredView(source, R.id.live_user_verified, "field 'mLiveUserVerified'");
    // mLiveUserVerified is declared as a plain View, so the found view is stored without a cast.
    target.mLiveUserVerified = view;
    view = finder.findRequiredView(source, R.id.audience_number, "field 'mAudienceNumber'");
    target.mAudienceNumber = finder.<TextView>castView(view, R.id.audience_number, "field 'mAudienceNumber'");
    view = finder.findRequiredView(source, R.id.audience, "field 'mAudience'");
    target.mAudience = finder.<RecyclerView>castView(view, R.id.audience, "field 'mAudience'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.<TextView>castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.gold_animation, "field 'mGoldAnim'");
    target.mGoldAnim = finder.<GoldAnimLayout>castView(view, R.id.gold_animation, "field 'mGoldAnim'");
    view = finder.findRequiredView(source, R.id.red_packet_anim, "field 'mRedPakcetAnim'");
    target.mRedPakcetAnim = finder.<RedPakcetView>castView(view, R.id.red_packet_anim, "field 'mRedPakcetAnim'");
    view = finder.findRequiredView(source, R.id.red_packet_history, "field 'mRedPacketHistory'");
    target.mRedPacketHistory = finder.<RecyclerView>castView(view, R.id.red_packet_history, "field 'mRedPacketHistory'");
    view = finder.findRequiredView(source, R.id.msg, "field 'mMsg'");
    target.mMsg = finder.<RecyclerView>castView(view, R.id.msg, "field 'mMsg'");
    view = finder.findRequiredView(source, R.id.danmaku_view, "field 'mDanmakuView'");
    target.mDanmakuView = finder.<DanmakuView>castView(view, R.id.danmaku_view, "field 'mDanmakuView'");
    view = finder.findRequiredView(source, R.id.close, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap on close opens a single quit dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Passing p0 on matters because onClick(View) switches on its id to choose between the
        // quit dialog and the owner popup.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_user, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // share gets its own method, which returns early when getActivity() or liveInfo is null.
    view = finder.findRequiredView(source, R.id.share, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.share(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the three click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mLiveUsername = null;
    target.mLiveIncome = null;
    target.mLiveAvatar = null;
    target.mLiveUserVerified = null;
    target.mAudienceNumber = null;
    target.mAudience = null;
    target.mTitle = null;
    target.mGoldAnim = null;
    target.mRedPakcetAnim = null;
    target.mRedPacketHistory = null;
    target.mMsg = null;
    target.mDanmakuView = null;
  }
}
