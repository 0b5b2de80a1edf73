/*
 * Connects a MineTabFragment to the views of its inflated layout. bind looks up each required view
 * by its R.id in source, casts it to the type of the matching field and stores it on the target.
 * For the seven views that carry a click action, it also installs a listener built from this
 * binder and the target. unbind sets every field that bind filled back to null, so bind must run
 * first and the fields are usable only between the two calls.
 */
package com.ixvono.air.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.air.R;

/**
 * The fields this binder writes have no access modifier, so the binder must stay in the fragment's
 * package; T also lets the same binder serve subclasses of the fragment.
 */
public class MineTabFragment$$ViewBinder<T extends MineTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the looked-up view only for entries that also need a listener, so the listener goes on
    // the same view that was cast into the field.
    View view;
    // findRequiredView throws when source has no view with this id. The description string only
    // feeds that error message, naming the field and click method, so it must be kept in step if
    // either is renamed.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'updateAvatar'");
    // castView reports the same kind of error, with its description, when the found view does not
    // fit the field type, for example a plain ImageView in the layout where mAvatar expects a
    // SimpleDraweeView.
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    // Each click listener receives both this binder and the target; a new instance is made on
    // every bind and replaces any listener set earlier on this view.
    view.setOnClickListener(new MineAvatarClickListener(this, target));
    view = finder.findRequiredView(source, R.id.setting, "field 'mSetting' and method 'onSetting'");
    target.mSetting = finder.castView(view, R.id.setting, "field 'mSetting'");
    view.setOnClickListener(new SettingClickListener(this, target));
    // Views with no click action are found and cast in one expression, since the view is not
    // needed again.
    target.mUsername = finder.castView(finder.findRequiredView(source, R.id.username, "field 'mUsername'"), R.id.username, "field 'mUsername'");
    target.mUserId = finder.castView(finder.findRequiredView(source, R.id.user_id, "field 'mUserId'"), R.id.user_id, "field 'mUserId'");
    target.mSign = finder.castView(finder.findRequiredView(source, R.id.sign, "field 'mSign'"), R.id.sign, "field 'mSign'");
    view = finder.findRequiredView(source, R.id.level_air, "field 'mLevelAir' and method 'toLevel'");
    target.mLevelAir = finder.castView(view, R.id.level_air, "field 'mLevelAir'");
    view.setOnClickListener(new LevelClickListener(this, target));
    target.mLiveNum = finder.castView(finder.findRequiredView(source, R.id.live_num, "field 'mLiveNum'"), R.id.live_num, "field 'mLiveNum'");
    target.mVisitnumLayout = finder.castView(finder.findRequiredView(source, R.id.visitnum_layout, "field 'mVisitnumLayout'"), R.id.visitnum_layout, "field 'mVisitnumLayout'");
    target.mFansnum = finder.castView(finder.findRequiredView(source, R.id.fansnum, "field 'mFansnum'"), R.id.fansnum, "field 'mFansnum'");
    view = finder.findRequiredView(source, R.id.fansnum_layout, "field 'mFansnumLayout' and method 'toFans'");
    target.mFansnumLayout = finder.castView(view, R.id.fansnum_layout, "field 'mFansnumLayout'");
    view.setOnClickListener(new FansClickListener(this, target));
    target.mFollownum = finder.castView(finder.findRequiredView(source, R.id.follownum, "field 'mFollownum'"), R.id.follownum, "field 'mFollownum'");
    view = finder.findRequiredView(source, R.id.follownum_layout, "field 'mFollownumLayout' and method 'toFollow'");
    target.mFollownumLayout = finder.castView(view, R.id.follownum_layout, "field 'mFollownumLayout'");
    view.setOnClickListener(new FollowClickListener(this, target));
    target.mTakeLayout = finder.castView(finder.findRequiredView(source, R.id.take_layout, "field 'mTakeLayout'"), R.id.take_layout, "field 'mTakeLayout'");
    // This field must be filled here because onActivityCreated sets its refresh listener straight
    // after the layout is bound.
    target.mPullRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.pull_refresh_layout, "field 'mPullRefreshLayout'"), R.id.pull_refresh_layout, "field 'mPullRefreshLayout'");
    target.mFollowBut = finder.castView(finder.findRequiredView(source, R.id.follow_but, "field 'mFollowBut'"), R.id.follow_but, "field 'mFollowBut'");
    target.mIsFollowLayout = finder.castView(finder.findRequiredView(source, R.id.is_follow_layout, "field 'mIsFollowLayout'"), R.id.is_follow_layout, "field 'mIsFollowLayout'");
    target.mSex = finder.castView(finder.findRequiredView(source, R.id.sex, "field 'mSex'"), R.id.sex, "field 'mSex'");
    target.mJob = finder.castView(finder.findRequiredView(source, R.id.occupation, "field 'mJob'"), R.id.occupation, "field 'mJob'");
    target.mCity = finder.castView(finder.findRequiredView(source, R.id.city, "field 'mCity'"), R.id.city, "field 'mCity'");
    target.mBaseInfoLayout = finder.castView(finder.findRequiredView(source, R.id.base_info_layout, "field 'mBaseInfoLayout'"), R.id.base_info_layout, "field 'mBaseInfoLayout'");
    target.mLevelLayout = finder.castView(finder.findRequiredView(source, R.id.level_layout, "field 'mLevelLayout'"), R.id.level_layout, "field 'mLevelLayout'");
    // The three offer slots each take an avatar, name, price and verified badge under ids ending
    // in 1, 2 and 3; the fragment fills only as many slots as there are offers.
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
    target.mRankingList = finder.castView(finder.findRequiredView(source, R.id.ranking_list, "field 'mRankingList'"), R.id.ranking_list, "field 'mRankingList'");
    target.mIsVerified = finder.castView(finder.findRequiredView(source, R.id.is_verified, "field 'mIsVerified'"), R.id.is_verified, "field 'mIsVerified'");
    target.mLiveBut = finder.castView(finder.findRequiredView(source, R.id.live_but, "field 'mLiveBut'"), R.id.live_but, "field 'mLiveBut'");
    target.mIsVerified1 = finder.castView(finder.findRequiredView(source, R.id.is_verified_1, "field 'mIsVerified1'"), R.id.is_verified_1, "field 'mIsVerified1'");
    target.mIsVerified2 = finder.castView(finder.findRequiredView(source, R.id.is_verified_2, "field 'mIsVerified2'"), R.id.is_verified_2, "field 'mIsVerified2'");
    target.mIsVerified3 = finder.castView(finder.findRequiredView(source, R.id.is_verified_3, "field 'mIsVerified3'"), R.id.is_verified_3, "field 'mIsVerified3'");
    // The wallet button and the balance view are both RoundRectTextView fields and both get
    // listeners; they are the last two entries, matching the last two fields cleared in unbind.
    view = finder.findRequiredView(source, R.id.to_wallet_btn, "field 'mToWalletBtn' and method 'toWallet'");
    target.mToWalletBtn = finder.castView(view, R.id.to_wallet_btn, "field 'mToWalletBtn'");
    view.setOnClickListener(new WalletClickListener(this, target));
    view = finder.findRequiredView(source, R.id.balance, "field 'mBalance' and method 'toBalance'");
    target.mBalance = finder.castView(view, R.id.balance, "field 'mBalance'");
    view.setOnClickListener(new BalanceClickListener(this, target));
  }

  /**
   * Only the target's references to the views are dropped; the click listeners stay attached to
   * the views themselves. Reading any of these fields after this call yields null.
   */
  @Override
  public void unbind(T target) {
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
    target.mIsVerified = null;
    target.mLiveBut = null;
    target.mIsVerified1 = null;
    target.mIsVerified2 = null;
    target.mIsVerified3 = null;
    target.mToWalletBtn = null;
    // Fields are cleared in the same order bind sets them, which makes a missing entry easy to
    // spot when a view is added to or removed from both methods.
    target.mBalance = null;
  }
}
