/*
 * Profile screen for a user id passed in as the "id" argument. onCreate reads the id. onCreateView
 * binds the views, creates the user service and runs setupViews, which shows stored data at once
 * when the id belongs to the logged-in user and then requests the user from the service through a
 * callback holding this fragment. showUserInfo fills the header and records whether the viewer
 * already follows the user, and doFollow reads that flag to choose between adding a follow and
 * asking before removing it. showOffers fills up to three offer slots. Pull-to-refresh re-runs
 * loadUser, and the bound views exist only between onCreateView and onDestroyView.
 */
package com.ixvono.air.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.air.AirApplication;
import com.ixvono.air.R;
import com.ixvono.air.bean.user.BaseUser;
import com.ixvono.air.bean.user.Offer;
import com.ixvono.air.service.UserService;
import com.ixvono.air.service.impl.UserServiceImpl;
import com.ixvono.air.ui.base.BaseFragment;
import com.ixvono.air.ui.live.LivePlayerActivity;
import com.ixvono.air.ui.user.setting.SettingActivity;
import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.utils.CommonUtils;
import com.ixvono.air.utils.ImageLoader;
import com.ixvono.air.utils.SettingUtils;
import com.ixvono.air.widget.RankingListLinearLayout;
import com.torvavan.superrecyclerview.PullRefreshLayout;
import com.jalvalor.lib.util.CollectionUtils;

import java.util.List;

/**
 * 他人页面
 */
public class ProfileFragment extends BaseFragment implements PullRefreshLayout.OnRefreshListener {
    /**
     * Comes from the "id" argument and may be replaced in setupViews. While it is null or empty,
     * loadUser sends no request.
     */
    String profileUid;
    /**
     * Read only by toLive, which does nothing while this is null; it starts as null.
     */
    BaseUser liveUser;
    /**
     * Created in onCreateView, so loadUser, doFollow and unfollow need the view to have been
     * created first.
     */
    public UserService userService;
    /**
     * Written only by showUserInfo and false until a user has been shown, so an early tap on
     * follow always takes the add-follow path.
     */
    boolean isFollowing;
    /**
     * Bound fields are set by the view binder in onCreateView and cleared in onDestroyView;
     * outside that span they are null.
     */
    @Bind(R.id.avatar)
    SimpleDraweeView mAvatar;
    @Bind(R.id.setting)
    ImageView mSetting;
    @Bind(R.id.username)
    TextView mUsername;
    @Bind(R.id.user_id)
    TextView mUserId;
    @Bind(R.id.sign)
    TextView mSign;
    @Bind(R.id.level_air)
    TextView mLevelAir;
    @Bind(R.id.live_num)
    TextView mLiveNum;
    @Bind(R.id.visitnum_layout)
    LinearLayout mVisitnumLayout;
    @Bind(R.id.fansnum)
    TextView mFansnum;
    @Bind(R.id.fansnum_layout)
    LinearLayout mFansnumLayout;
    @Bind(R.id.follownum)
    TextView mFollownum;
    @Bind(R.id.follownum_layout)
    LinearLayout mFollownumLayout;
    @Bind(R.id.take_layout)
    LinearLayout mTakeLayout;
    @Bind(R.id.pull_refresh_layout)
    PullRefreshLayout mPullRefreshLayout;
    @Bind(R.id.follow_but)
    TextView mFollowBut;
    @Bind(R.id.is_follow_layout)
    RelativeLayout mIsFollowLayout;
    @Bind(R.id.sex)
    TextView mSex;
    @Bind(R.id.occupation)
    TextView mJob;
    @Bind(R.id.city)
    TextView mCity;
    @Bind(R.id.base_info_layout)
    LinearLayout mBaseInfoLayout;
    @Bind(R.id.level_layout)
    RelativeLayout mLevelLayout;
    @Bind(R.id.avatar1)
    SimpleDraweeView mAvatar1;
    @Bind(R.id.offer_name_1)
    TextView mOfferName1;
    @Bind(R.id.offer_price_1)
    TextView mOfferPrice1;
    @Bind(R.id.avatar2)
    SimpleDraweeView mAvatar2;
    @Bind(R.id.offer_name_2)
    TextView mOfferName2;
    @Bind(R.id.offer_price_2)
    TextView mOfferPrice2;
    @Bind(R.id.avatar3)
    SimpleDraweeView mAvatar3;
    @Bind(R.id.offer_name_3)
    TextView mOfferName3;
    @Bind(R.id.offer_price_3)
    TextView mOfferPrice3;
    @Bind(R.id.money_list_view)
    LinearLayout mMoneyListView;
    @Bind(R.id.money_layout_1)
    RelativeLayout mMoneyLayout1;
    @Bind(R.id.money_layout_2)
    RelativeLayout mMoneyLayout2;
    @Bind(R.id.money_layout_3)
    RelativeLayout mMoneyLayout3;
    @Bind(R.id.ranking_list)
    RankingListLinearLayout mRankingList;
    @Bind(R.id.back_btn)
    ImageView mBackBtn;
    @Bind(R.id.is_live_layout)
    RelativeLayout mIsLiveLayout;
    @Bind(R.id.is_tools_layout)
    LinearLayout mIsToolsLayout;
    @Bind(R.id.loading)
    LinearLayout mLoading;
    @Bind(R.id.is_verified)
    SimpleDraweeView mIsVerified;
    @Bind(R.id.is_verified_1)
    SimpleDraweeView mIsVerified1;
    @Bind(R.id.is_verified_2)
    SimpleDraweeView mIsVerified2;
    @Bind(R.id.is_verified_3)
    SimpleDraweeView mIsVerified3;
    /**
     * Set only when the profile is the logged-in user's own, from locally stored settings.
     */
    BaseUser currentUser = null;

    public static ProfileFragment newInstance(final String uid) {
        final ProfileFragment fragment = new ProfileFragment();
        // The id travels in the arguments bundle, which the framework keeps when it recreates the
        // fragment, so onCreate can read it back then too.
        putIdArgument(fragment, uid);
        return fragment;
    }

    protected static void putIdArgument(final ProfileFragment fragment, final String uid) {
        final Bundle bundle = new Bundle();
        // The key must match the one read in onCreate.
        bundle.putString("id", uid);
        fragment.setArguments(bundle);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, profileUid stays null and loadUser later skips the request.
        if (getArguments() != null) {
            // A bundle without the key yields "", which loadUser also treats as nothing to load.
            profileUid = getArguments().getString("id", "");
        }
    }

    /**
     * 跳转到粉丝页面
     */
    @OnClick(R.id.fansnum_layout)
    public void toFans() {
        // Only the logged-in user's own profile opens the fans list; on anyone else's profile the
        // tap does nothing.
        if (AirApplication.getInstance().isCurrentUser(profileUid)) {
            Intent intent = new Intent(getActivity(), FansActivity.class);
            intent.putExtra(FansActivity.EXTRA_UID, profileUid);
            startActivity(intent);
        }
    }

    /**
     * 跳转到关注页面
     */
    @OnClick(R.id.follownum_layout)
    public void toFollow() {
        if (AirApplication.getInstance().isCurrentUser(profileUid)) {
            Intent intent = new Intent(getActivity(), FollowActivity.class);
            intent.putExtra(FollowActivity.EXTRA_UID, profileUid);
            startActivity(intent);
        }
    }

    /**
     * 跳转到视频直播页面
     */
    @OnClick(R.id.is_live_layout)
    public void toLive() {
        // Guarded because liveUser starts null; the room id comes from that user.
        if (liveUser != null) {
            LivePlayerActivity.start(getContext(), liveUser.getRoomId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Views must be bound and the service created before setupViews, which touches the views
        // and then calls loadUser through userService.
        ButterKnife.bind(this, view);
        userService = new UserServiceImpl(getActivity());
        setupViews();
        return view;
    }

    @OnClick(R.id.back_btn)
    public void doFinish() {
        getActivity().finish();
    }

    /**
     * 关注该用户 / 取消关注
     */
    @OnClick(R.id.is_follow_layout)
    public void doFollow() {
        // isFollowing reflects the last user passed to showUserInfo, so the choice follows the
        // most recently loaded state.
        if (isFollowing) {
            showUnfollowDialog();
        } else {
            // The callback receives this fragment, so a result can be applied to it.
            userService.addFollow(profileUid, 1, "", new FollowSuccessCallback(this));
        }
    }

    final void unfollow() {
        // Removes the follow without asking; the confirmation dialog path reaches here through
        // UnfollowConfirmListener, which is given this fragment.
        userService.delFollow(profileUid, new UnfollowSuccessCallback(this));
    }

    private void showUnfollowDialog() {
        // A null negative listener means cancel only dismisses the dialog, leaving the follow in
        // place.
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.tip_ask_del_follow)
                .setPositiveButton(R.string.ok, new UnfollowConfirmListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void setupViews() {
        // The back button stays visible whichever profile is shown.
        mBackBtn.setVisibility(View.VISIBLE);
        mPullRefreshLayout.setOnRefreshListener(this);
        // 当前用户为自己时
        mSetting.setVisibility(View.GONE);
        // Own profile: stored data is shown at once and the follow/live tools are hidden; any
        // other profile shows the tools and the follow button.
        if (AirApplication.getInstance().isCurrentUser(profileUid)) {
            // Replaces the incoming id with the stored current uid, so the request below is made
            // with the stored value.
            profileUid = SettingUtils.getInstance().getCurrentUid();
            currentUser = SettingUtils.getInstance().toBaseUser();
            this.showUserInfo(currentUser);
            mIsToolsLayout.setVisibility(View.GONE);
        } else {
            mIsToolsLayout.setVisibility(View.VISIBLE);
            mIsFollowLayout.setVisibility(View.VISIBLE);
        }
        // Runs in both branches, so on the user's own profile the stored values are replaced once
        // the fresh user arrives.
        loadUser();
    }


    /**
     * 加载用户信息
     */
    public void loadUser() {
        // TextUtils.isEmpty treats null and "" alike, so neither sends a request.
        if (!TextUtils.isEmpty(profileUid)) {
            userService.getUser(profileUid, new ProfileInfoCallback(this));
        }
    }

    final void hideLoading() {
        // mLoading is null after onDestroyView, so a call that arrives after the view is gone does
        // nothing.
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
    }

    void showOffers(List<Offer> offers) {
        // A null list changes nothing, and the offer list keeps whatever visibility it had.
        if (offers != null) {
            if (CollectionUtils.isEmpty(offers)) {
                // offers 为空. 打赏列表隐藏.
                mMoneyListView.setVisibility(View.GONE);
            } else {
                mMoneyListView.setVisibility(View.VISIBLE);
                int size = offers.size();
                // The branch is chosen by the list size. With more than three entries no slot
                // branch runs: the list is made visible and only the "more" listener below is set.
                if (size == 1) { // 1个排行
                    mRankingList.setIsViewableMore(false);
                    Offer item1 = offers.get(0);
                    // A null entry returns before any slot is made visible and before the "more"
                    // listener is set.
                    if (item1 == null) {
                        return;
                    }
                    mMoneyLayout1.setVisibility(View.VISIBLE);
                    mMoneyLayout2.setVisibility(View.GONE);
                    mMoneyLayout3.setVisibility(View.GONE);
                    ImageLoader.loadUrl(offers.get(0).getAvatar(), mAvatar1);
                    mOfferName1.setText(item1.getNickname());
                    // The price text is built from the money_tip string resource and the offer's
                    // money value.
                    mOfferPrice1.setText(getString(R.string.money_tip, item1.getOfferMoney()));
                    mMoneyLayout1.setOnClickListener(new OfferClickListener(item1.getUid()));

                    // The verified badge is loaded only for verified entries; otherwise the badge
                    // view is left as it is.
                    if (item1.getIsVerified()) {
                        ImageLoader.loadUrl(item1.getvBack(), mIsVerified1);
                    }

                } else if (size == 2) { // 2个排行
                    // With fewer than three entries the ranking list does not offer "more".
                    mRankingList.setIsViewableMore(false);
                    Offer item1 = offers.get(0);
                    if (item1 == null) {
                        return;
                    }

                    Offer item2 = offers.get(1);
                    if (item2 == null) {
                        return;
                    }
                    mMoneyLayout1.setVisibility(View.VISIBLE);
                    mMoneyLayout2.setVisibility(View.VISIBLE);
                    mMoneyLayout3.setVisibility(View.GONE);
                    ImageLoader.loadUrl(item1.getAvatar(), mAvatar1);
                    mOfferName1.setText(item1.getNickname());
                    mOfferPrice1.setText(getString(R.string.money_tip, item1.getOfferMoney()));

                    ImageLoader.loadUrl(item2.getAvatar(), mAvatar2);
                    mOfferName2.setText(item2.getNickname());
                    mOfferPrice2.setText(getString(R.string.money_tip, item2.getOfferMoney()));

                    if (item1.getIsVerified()) {
                        ImageLoader.loadUrl(item1.getvBack(), mIsVerified1);
                    }
                    if (item2.getIsVerified()) {
                        ImageLoader.loadUrl(item2.getvBack(), mIsVerified2);
                    }

                    mMoneyLayout1.setOnClickListener(new OfferClickListener(item1.getUid()));
                    mMoneyLayout2.setOnClickListener(new OfferClickListener(item2.getUid()));
                } else if (size == 3) { // 3个排行
                    // Only the three-entry case turns on the "more" option.
                    mRankingList.setIsViewableMore(true);
                    Offer item1 = offers.get(0);
                    if (item1 == null) {
                        return;
                    }
                    // Here each slot is filled before the next entry is checked, and visibility is
                    // set only at the end. With [a, null, c], slot 1 is filled, the method
                    // returns, and no slot visibility changes.
                    ImageLoader.loadUrl(item1.getAvatar(), mAvatar1);
                    mOfferName1.setText(item1.getNickname());
                    mOfferPrice1.setText(getString(R.string.money_tip, item1.getOfferMoney()));
                    Offer item2 = offers.get(1);
                    if (item2 == null) {
                        return;
                    }
                    ImageLoader.loadUrl(item2.getAvatar(), mAvatar2);
                    mOfferName2.setText(item2.getNickname());
                    mOfferPrice2.setText(getString(R.string.money_tip, item2.getOfferMoney()));
                    Offer item3 = offers.get(2);
                    if (item3 == null) {
                        return;
                    }
                    ImageLoader.loadUrl(item3.getAvatar(), mAvatar3);
                    mOfferName3.setText(item3.getNickname());
                    mOfferPrice3.setText(getString(R.string.money_tip, item3.getOfferMoney()));
                    if (item1.getIsVerified()) {
                        ImageLoader.loadUrl(item1.getvBack(), mIsVerified1);
                    }
                    if (item2.getIsVerified()) {
                        ImageLoader.loadUrl(item2.getvBack(), mIsVerified2);
                    }
                    if (item3.getIsVerified()) {
                        ImageLoader.loadUrl(item3.getvBack(), mIsVerified3);
                    }

                    mMoneyLayout1.setVisibility(View.VISIBLE);
                    mMoneyLayout2.setVisibility(View.VISIBLE);
                    mMoneyLayout3.setVisibility(View.VISIBLE);
                    mMoneyLayout1.setOnClickListener(new OfferClickListener(item1.getUid()));
                    mMoneyLayout2.setOnClickListener(new OfferClickListener(item2.getUid()));
                    mMoneyLayout3.setOnClickListener(new OfferClickListener(item3.getUid()));
                }
                // Reached for sizes 1 to 3 when no entry is null, and for any larger size.
                mRankingList.setMoreOnClickListener(new RankingClickListener(this));
            }
        }
    }

    void showUserInfo(BaseUser user) {
        if (user != null) {
            // The level number goes through CommonUtils.toChineseNumber before being placed in the
            // level_1 string resource.
            mLevelAir.setText(getString(R.string.level_1, CommonUtils.toChineseNumber(getActivity(), user.getLevel())));
            mUsername.setText(user.getNickname());
            // The verified flag here is compared with 1, and the badge is hidden for any other
            // value.
            if (user.getIsVerified() == 1) {
                mIsVerified.setVisibility(View.VISIBLE);
                ImageLoader.loadUrl(user.getvBack(), mIsVerified);
            } else {
                mIsVerified.setVisibility(View.GONE);
            }
            mLiveNum.setText(String.valueOf(user.getLiveNumber()));
            mUserId.setText(getString(R.string.user_id, user.getUid()));
            mSign.setText(user.getSign());
            mSex.setText(user.getSex());
            // Province and city are joined with one space, so "A" and "B" show as "A B".
            mCity.setText(user.getProvince() + " " + user.getCity());
            mJob.setText(user.getJob());
            mFansnum.setText(String.valueOf(user.getFansNumber()));
            mFollownum.setText(String.valueOf(user.getFollowNumber()));
            ImageLoader.loadUrl(user.getAvatar(), mAvatar);
            // Sets the label and the flag together, so the text on the follow button and
            // doFollow's choice stay in step.
            if (user.IsFollow()) {
                mFollowBut.setText(getString(R.string.followed));
                isFollowing = true;
            } else {
                mFollowBut.setText(getString(R.string.add_follow));
                isFollowing = false;
            }
            // The live entry is shown only while the user is live.
            if (user.getIsLive()) {
                mIsLiveLayout.setVisibility(View.VISIBLE);
            } else {
                mIsLiveLayout.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.setting)
    public void onSetting() {
        // This is the click target of mSetting, which setupViews always hides.
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    /**
     * The body is empty, so an avatar tap has no effect beyond being received.
     */
    @OnClick(R.id.avatar)
    public void onAvatarClick() {
    }

    /**
     * 打开打赏者的个人页面
     */
    private class OfferClickListener implements View.OnClickListener {
        /**
         * The uid of the offer entry captured for this slot when the listener was set.
         */
        String uid;

        OfferClickListener(String uid) {
            this.uid = uid;
        }

        @Override
        public void onClick(View v) {
            // Opens the entry's own profile through ProfileActivity, passing the captured uid.
            Intent intent = new Intent(getActivity(), ProfileActivity.class);
            intent.putExtra(ProfileActivity.EXTRA_UID, uid);
            startActivity(intent);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the same request that setupViews makes; it does nothing when
        // profileUid is empty.
        loadUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause ends the page under the same label, so each pair of calls brackets one visible
        // period.
        AnalyticsUtils.logPageView("查看别人的我的");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.logPageEnd("查看别人的我的");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field, which is why hideLoading checks mLoading for null.
        ButterKnife.unbind(this);
    }
}
