/*
 * Binds a ProfileFragment to its inflated layout. bind looks up each view by resource id in the
 * given source, casts it to the type of the matching field and stores it on the target. For seven
 * of those views it also installs a click listener that forwards to a method on the target. unbind
 * sets all 43 fields back to null. The fragment calls ButterKnife.bind right after inflating and
 * ButterKnife.unbind in onDestroyView, so the fields hold views only between those two calls.
 */
package com.ixvono.air.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.air.R;
import com.ixvono.air.widget.RankingListLinearLayout;
import com.torvavan.superrecyclerview.PullRefreshLayout;

/**
 * The type bound lets the same binder serve ProfileFragment subclasses. It writes the
 * package-private fields directly, so it must stay in the fragment's package.
 */
public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view that each lookup searches. Every lookup is required: an id missing
   * from the layout throws at bind time, with the description string naming the field or method
   * that needed it, instead of leaving a null field to fail later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a listener, so the same instance that was
    // cast is the one that gets the listener.
    View view;
    // The description names both the field and the click method, because both depend on this id
    // being present.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onAvatarClick'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap calls onAvatarClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.setting, "field 'mSetting' and method 'onSetting'");
    target.mSetting = finder.castView(view, R.id.setting, "field 'mSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSetting();
      }
    });
    // Views with no click method are found and cast in a single expression. castView takes its
    // target type from the field, so if an id points at a different widget class than the field
    // declares, for example a LinearLayout where a TextView is expected, bind fails here.
    target.mUsername = finder.castView(finder.findRequiredView(source, R.id.username, "field 'mUsername'"), R.id.username, "field 'mUsername'");
    target.mUserId = finder.castView(finder.findRequiredView(source, R.id.user_id, "field 'mUserId'"), R.id.user_id, "field 'mUserId'");
    target.mSign = finder.castView(finder.findRequiredView(source, R.id.sign, "field 'mSign'"), R.id.sign, "field 'mSign'");
    target.mLevelAir = finder.castView(finder.findRequiredView(source, R.id.level_air, "field 'mLevelAir'"), R.id.level_air, "field 'mLevelAir'");
    target.mLiveNum = finder.castView(finder.findRequiredView(source, R.id.live_num, "field 'mLiveNum'"), R.id.live_num, "field 'mLiveNum'");
    target.mVisitnumLayout = finder.castView(finder.findRequiredView(source, R.id.visitnum_layout, "field 'mVisitnumLayout'"), R.id.visitnum_layout, "field 'mVisitnumLayout'");
    target.mFansnum = finder.castView(finder.findRequiredView(source, R.id.fansnum, "field 'mFansnum'"), R.id.fansnum, "field 'mFansnum'");
    // The click is wired to the whole fans container, not to the mFansnum text inside it, so a tap
    // anywhere on the block reaches toFans.
    view = finder.findRequiredView(source, R.id.fansnum_layout, "field 'mFansnumLayout' and method 'toFans'");
    target.mFansnumLayout = finder.castView(view, R.id.fansnum_layout, "field 'mFansnumLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toFans();
      }
    });
    target.mFollownum = finder.castView(finder.findRequiredView(source, R.id.follownum, "field 'mFollownum'"), R.id.follownum, "field 'mFollownum'");
    // Same pattern as the fans block: the follow counter's container, not its text, routes to
    // toFollow.
    view = finder.findRequiredView(source, R.id.follownum_layout, "field 'mFollownumLayout' and method 'toFollow'");
    target.mFollownumLayout = finder.castView(view, R.id.follownum_layout, "field 'mFollownumLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toFollow();
      }
    });
    target.mTakeLayout = finder.castView(finder.findRequiredView(source, R.id.take_layout, "field 'mTakeLayout'"), R.id.take_layout, "field 'mTakeLayout'");
    // Only stored here; the fragment registers itself as the refresh listener later, in
    // setupViews.
    target.mPullRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.pull_refresh_layout, "field 'mPullRefreshLayout'"), R.id.pull_refresh_layout, "field 'mPullRefreshLayout'");
    target.mFollowBut = finder.castView(finder.findRequiredView(source, R.id.follow_but, "field 'mFollowBut'"), R.id.follow_but, "field 'mFollowBut'");
    // Taps on the follow container go to doFollow, which chooses between following and
    // unfollowing. mFollowBut, bound just above, only shows the label.
    view = finder.findRequiredView(source, R.id.is_follow_layout, "field 'mIsFollowLayout' and method 'doFollow'");
    target.mIsFollowLayout = finder.castView(view, R.id.is_follow_layout, "field 'mIsFollowLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doFollow();
      }
    });
    target.mSex = finder.castView(finder.findRequiredView(source, R.id.sex, "field 'mSex'"), R.id.sex, "field 'mSex'");
    target.mJob = finder.castView(finder.findRequiredView(source, R.id.occupation, "field 'mJob'"), R.id.occupation, "field 'mJob'");
    target.mCity = finder.castView(finder.findRequiredView(source, R.id.city, "field 'mCity'"), R.id.city, "field 'mCity'");
    target.mBaseInfoLayout = finder.castView(finder.findRequiredView(source, R.id.base_info_layout, "field 'mBaseInfoLayout'"), R.id.base_info_layout, "field 'mBaseInfoLayout'");
    target.mLevelLayout = finder.castView(finder.findRequiredView(source, R.id.level_layout, "field 'mLevelLayout'"), R.id.level_layout, "field 'mLevelLayout'");
    // The three avatar, name and price triples feed the three offer slots that showOffers fills by
    // index.
    target.mAvatar1 = finder.castView(finder.findRequiredView(source, R.id.avatar1, "field 'mAvatar1'"), R.id.avatar1, "field 'mAvatar1'");
    target.mOfferName1 = finder.castView(finder.findRequiredView(source, R.id.offer_name_1, "field 'mOfferName1'"), R.id.offer_name_1, "field 'mOfferName1'");
    target.mOfferPrice1 = finder.castView(finder.findRequiredView(source, R.id.offer_price_1, "field 'mOfferPrice1'"), R.id.offer_price_1, "field 'mOfferPrice1'");
    target.mAvatar2 = finder.castView(finder.findRequiredView(source, R.id.avatar2, "field 'mAvatar2'"), R.id.avatar2, "field 'mAvatar2'");
    target.mOfferName2 = finder.castView(finder.findRequiredView(source, R.id.offer_name_2, "field 'mOfferName2'"), R.id.offer_name_2, "field 'mOfferName2'");
    target.mOfferPrice2 = finder.castView(finder.findRequiredView(source, R.id.offer_price_2, "field 'mOfferPrice2'"), R.id.offer_price_2, "field 'mOfferPrice2'");
    target.mAvatar3 = finder.castView(finder.findRequiredView(source, R.id.avatar3, "field 'mAvatar3'"), R.id.avatar3, "field 'mAvatar3'");
    target.mOfferName3 = finder.castView(finder.findRequiredView(source, R.id.offer_name_3, "field 'mOfferName3'"), R.id.offer_name_3, "field 'mOfferName3'");
    target.mOfferPrice3 = finder.castView(finder.findRequiredView(source, R.id.offer_price_3, "field 'mOfferPrice3'"), R.id.offer_price_3, "field 'mOfferPrice3'");
    target.mMoneyListView = finder.castView(finder.findRequiredView(source, R.id.money_list_view, "field 'mMoneyListView'"), R.id.money_list_view, "field 'mMoneyListView'");
    target.mMoneyLayout1 = finder.castView(finder.findRequiredView(source, R.id.money_layout_1, "field 'mMoneyLayout1'"), R.id.money_layout_1, "field 'mMoneyLayout1'");
    target.mMoneyLayout2 = finder.castView(finder.findRequiredView(source, R.id.money_layout_2, "field 'mMoneyLayout2'"), R.id.money_layout_2, "field 'mMoneyLayout2'");
    target.mMoneyLayout3 = finder.castView(finder.findRequiredView(source, R.id.money_layout_3, "field 'mMoneyLayout3'"), R.id.money_layout_3, "field 'mMoneyLayout3'");
    // Custom widget; the fragment later sets whether it offers "more" and what that button does.
    target.mRankingList = finder.castView(finder.findRequiredView(source, R.id.ranking_list, "field 'mRankingList'"), R.id.ranking_list, "field 'mRankingList'");
    // The back button finishes the host activity through doFinish.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'doFinish'");
    target.mBackBtn = finder.castView(view, R.id.back_btn, "field 'mBackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doFinish();
      }
    });
    // The live container forwards to toLive, which only acts when the fragment holds a live user.
    view = finder.findRequiredView(source, R.id.is_live_layout, "field 'mIsLiveLayout' and method 'toLive'");
    target.mIsLiveLayout = finder.castView(view, R.id.is_live_layout, "field 'mIsLiveLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toLive();
      }
    });
    target.mIsToolsLayout = finder.castView(finder.findRequiredView(source, R.id.is_tools_layout, "field 'mIsToolsLayout'"), R.id.is_tools_layout, "field 'mIsToolsLayout'");
    // The loading container; the fragment hides it through hideLoading, which checks for null
    // because unbind clears this field.
    target.mLoading = finder.castView(finder.findRequiredView(source, R.id.loading, "field 'mLoading'"), R.id.loading, "field 'mLoading'");
    target.mIsVerified = finder.castView(finder.findRequiredView(source, R.id.is_verified, "field 'mIsVerified'"), R.id.is_verified, "field 'mIsVerified'");
    target.mIsVerified1 = finder.castView(finder.findRequiredView(source, R.id.is_verified_1, "field 'mIsVerified1'"), R.id.is_verified_1, "field 'mIsVerified1'");
    target.mIsVerified2 = finder.castView(finder.findRequiredView(source, R.id.is_verified_2, "field 'mIsVerified2'"), R.id.is_verified_2, "field 'mIsVerified2'");
    target.mIsVerified3 = finder.castView(finder.findRequiredView(source, R.id.is_verified_3, "field 'mIsVerified3'"), R.id.is_verified_3, "field 'mIsVerified3'");
  }

  /**
   * Only field references are cleared; nothing is looked up, so this needs no source. Any fragment
   * code that runs after this point sees null in every one of these fields.
   */
  @Override public void unbind(T target) {
    target.mAvatar = null;
    target.mSetting = null;
    target.mUsername = null;
    target.mUserId = null;
    target.mSign = null;
    target.mLevelAir = null;
    target.mLiveNum = null;
    target.mVisitnumLayout = null;
    target.mFansnum = null;
    target.mFansnumLayout = null;
    target.mFollownum = null;
    target.mFollownumLayout = null;
    target.mTakeLayout = null;
    target.mPullRefreshLayout = null;
    target.mFollowBut = null;
    target.mIsFollowLayout = null;
    target.mSex = null;
    target.mJob = null;
    target.mCity = null;
    target.mBaseInfoLayout = null;
    target.mLevelLayout = null;
    target.mAvatar1 = null;
    target.mOfferName1 = null;
    target.mOfferPrice1 = null;
    target.mAvatar2 = null;
    target.mOfferName2 = null;
    target.mOfferPrice2 = null;
    target.mAvatar3 = null;
    target.mOfferName3 = null;
    target.mOfferPrice3 = null;
    target.mMoneyListView = null;
    target.mMoneyLayout1 = null;
    target.mMoneyLayout2 = null;
    target.mMoneyLayout3 = null;
    target.mRankingList = null;
    target.mBackBtn = null;
    target.mIsLiveLayout = null;
    target.mIsToolsLayout = null;
    target.mLoading = null;
    target.mIsVerified = null;
    target.mIsVerified1 = null;
    target.mIsVerified2 = null;
    target.mIsVerified3 = null;
  }
}
