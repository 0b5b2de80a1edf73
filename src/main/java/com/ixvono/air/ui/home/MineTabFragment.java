/*
 * Shows the current user's own profile tab: profile fields, counts, up to three offers, and
 * buttons that open settings, level, fans, follows, wallet and balance pages. On first display the
 * stored user is drawn at once and a pull refresh is started. Each refresh fetches the user
 * through UserService with a load handler, while a UserChangedEvent fetches it with a save
 * handler. Tapping the avatar opens a PhotoSelector, whose chosen path is uploaded with addImg.
 * View fields are valid only between onCreateView and onDestroyView, and the EventBus registration
 * spans onCreate to onDestroy.
 */
package com.ixvono.air.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.ixvono.air.bean.user.MineUserInfo;
import com.ixvono.air.bean.user.Offer;
import com.ixvono.air.event.UserChangedEvent;
import com.ixvono.air.service.UserService;
import com.ixvono.air.service.impl.UserServiceImpl;
import com.ixvono.air.ui.base.BaseFragment;
import com.ixvono.air.ui.user.FansActivity;
import com.ixvono.air.ui.user.FollowActivity;
import com.ixvono.air.ui.user.LevelActivity;
import com.ixvono.air.ui.user.ProfileActivity;
import com.ixvono.air.ui.user.setting.ProfitActivity;
import com.ixvono.air.ui.user.setting.RechargeActivity;
import com.ixvono.air.ui.user.setting.SettingActivity;
import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.utils.CommonUtils;
import com.ixvono.air.utils.ImageLoader;
import com.ixvono.air.utils.PhotoSelector;
import com.ixvono.air.utils.SettingUtils;
import com.ixvono.air.widget.RankingListLinearLayout;
import com.ixvono.air.widget.live.RoundRectTextView;
import com.torvavan.superrecyclerview.PullRefreshLayout;
import com.jalvalor.lib.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Implementing OnRefreshListener lets the pull layout call onRefresh on this fragment once
 * onActivityCreated registers it.
 */
public class MineTabFragment extends BaseFragment implements PullRefreshLayout.OnRefreshListener {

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
    @Bind(R.id.is_verified)
    SimpleDraweeView mIsVerified;
    @Bind(R.id.live_but)
    TextView mLiveBut;
    @Bind(R.id.is_verified_1)
    SimpleDraweeView mIsVerified1;
    @Bind(R.id.is_verified_2)
    SimpleDraweeView mIsVerified2;
    @Bind(R.id.is_verified_3)
    SimpleDraweeView mIsVerified3;
    @Bind(R.id.to_wallet_btn)
    RoundRectTextView mToWalletBtn;
    @Bind(R.id.balance)
    RoundRectTextView mBalance;

    /**
     * Assigned only in loadLocalUser, from the copy stored in SettingUtils.
     */
    BaseUser currentUser = null;
    public UserService userService;
    /**
     * The fetched profile with its offers. onActivityCreated shows it in place of the stored user
     * when it is already set, and refreshUser does nothing while it is null.
     */
    MineUserInfo userInfo;

    /**
     * Built in onCreate, either fresh or from saved state; updateAvatar, onActivityResult and
     * onSaveInstanceState all use it, so none of them may run before onCreate.
     */
    private PhotoSelector photoSelector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new service per onCreate, bound to the hosting activity; every user load, upload and
        // update in this class goes through it.
        userService = new UserServiceImpl(getActivity());
        // EventBus 2 throws when a subscriber registers twice, so the check keeps a repeated call
        // of onCreate on this instance from failing. onDestroy unregisters.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The listener wraps this fragment in both branches, so photo results reach this instance
        // after a restore as well.
        AvatarPhotoListener listener = new AvatarPhotoListener(this);
        // A non-null bundle restores the state saved under PhotoSelector.TAG. Both sides must
        // use that key.
        if(savedInstanceState != null) {
            photoSelector = new PhotoSelector(savedInstanceState.getBundle(PhotoSelector.TAG), getActivity(), listener);
        } else {
            photoSelector = new PhotoSelector(getActivity(), 1, 0, listener);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the key onCreate reads back, so the selector can be rebuilt from this bundle
        // when the fragment is recreated.
        outState.putBundle(PhotoSelector.TAG, photoSelector.saveState());
        super.onSaveInstanceState(outState);
    }

    public void onPhotoSelected(String photoPath) {
        // Each chosen photo is uploaded straight away, with no local preview step.
        uploadImage(photoPath);
    }

    public void uploadImage(String photoPath) {
        // The upload is made for the uid stored in SettingUtils, and its result goes to a
        // MineAvatarLoadHandler holding this fragment.
        userService.addImg(SettingUtils.getInstance().getCurrentUid(), photoPath, new MineAvatarLoadHandler(this));
    }

    /**
     * The stored user is sent with the new avatar url, so updateUser keeps the other fields.
     */
    public void saveAvatar(String url) {
        BaseUser user = SettingUtils.getInstance().toBaseUser();
        user.setAvatar(url);
        userService.updateUser(user, new MineToastHandler(this));
    }

    /**
     * True only between binding in onCreateView and unbinding in onDestroyView.
     */
    boolean viewCreated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View root = inflater.inflate(R.layout.fragment_mine, container, false);
        // Sets every @Bind field and @OnClick listener from root. The fields are null until this
        // runs.
        ButterKnife.bind(this, root);
        // Set only after binding, so viewCreated is never true while the fields are still null.
        viewCreated = true;
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must come before loadLocalUser below, which starts a refresh on this layout.
        mPullRefreshLayout.setOnRefreshListener(this);

        // When a fetched result is already held, it is drawn directly with no local read or new
        // refresh; otherwise the stored user is shown first.
        if(userInfo != null) {
            showMineInfo(userInfo);
        }
        else {
            loadLocalUser();
        }
    }

    @OnClick(R.id.balance)
    public void toBalance() {
        Intent intent = new Intent (getActivity(), RechargeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.to_wallet_btn)
    public void toWallet() {
        Intent intent = new Intent (getActivity(), ProfitActivity.class);
        startActivity(intent);
    }

    /**
     * Draws the user fields and then the offer slots from one fetched result, so the views must
     * already be bound.
     */
    public void showMineInfo(MineUserInfo userInfo) {
        showUser(userInfo.getUser());
        showOffers(userInfo.getOffer());
    }

    @OnClick(R.id.level_air)
    public void toLevel() {
        Intent intent = new Intent (getActivity(), LevelActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.fansnum_layout)
    public void toFans() {
        Intent intent = new Intent (getActivity(), FansActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.follownum_layout)
    public void toFollow() {
        Intent intent = new Intent (getActivity(), FollowActivity.class);
        startActivity(intent);
    }

    /**
     * Without a current uid there is no user to show, so the app logs out instead of loading.
     */
    private void loadLocalUser() {
        if(!TextUtils.isEmpty(SettingUtils.getInstance().getCurrentUid())) {
            currentUser = SettingUtils.getInstance().toBaseUser();
            showUser(currentUser);
            // The stored copy appears at once, and the pull layout then starts a refresh, whose
            // listener was set to this fragment in onActivityCreated.
            mPullRefreshLayout.startRefresh(false);
        }
        else {
            AirApplication.getInstance().logout(getActivity());
        }
    }

    /**
     * An empty uid makes this a silent no-op, so a pull refresh then starts no load.
     */
    public void loadUser() {
        if(!TextUtils.isEmpty(SettingUtils.getInstance().getCurrentUid())) {
            userService.getUser(SettingUtils.getInstance().getCurrentUid(), new MineUserInfoLoadHandler(this));
        }
    }

    /**
     * EventBus 2 calls methods named onEventMainThread on the main thread for each posted
     * UserChangedEvent while this fragment is registered.
     */
    public void onEventMainThread(UserChangedEvent evt) {
        refreshUser();
    }

    public void refreshUser() {
        // Needs both a prior result in userInfo and a current uid, so change events are ignored
        // until the first load has set userInfo. It uses a save handler, unlike the load handler
        // behind a pull refresh.
        if(userInfo != null && !TextUtils.isEmpty(SettingUtils.getInstance().getCurrentUid())) {
            userService.getUser(SettingUtils.getInstance().getCurrentUid(), new MineUserInfoSaveHandler(this));
        }
    }
    private void showOffers(List<Offer> ranks) {
        // A null list leaves the offer views as they were, while an empty one hides the whole
        // list.
        if(ranks != null) {
            if(CollectionUtils.isEmpty(ranks)) {
                mMoneyListView.setVisibility(View.GONE);
            }
            else {
                mMoneyListView.setVisibility(View.VISIBLE);
                // Only sizes 1, 2 and 3 match a branch. For four or more offers, the list is made
                // visible and the more listener is set, but the slots keep whatever they showed
                // before.
                int size = ranks.size();
                if(size == 1) {
                    // Example: one offer fills slot 1, hides slots 2 and 3 and turns the more
                    // control off; only the three-offer branch turns it on.
                    mRankingList.setIsViewableMore(false);
                    Offer rank = ranks.get(0);
                    // A null entry returns at once, leaving the slot visibilities and the more
                    // listener at the end unchanged.
                    if(rank == null) return;
                    mMoneyLayout1.setVisibility(View.VISIBLE);
                    mMoneyLayout2.setVisibility(View.GONE);
                    mMoneyLayout3.setVisibility(View.GONE);

                    ImageLoader.loadUrl(ranks.get(0).getAvatar(), mAvatar1);
                    mOfferName1.setText(rank.getNickname());
                    // money_tip is formatted with the offer amount, so that string must take one
                    // argument.
                    mOfferPrice1.setText(getString(R.string.money_tip, rank.getOfferMoney()));
                    // Each show sets a new listener that replaces the old one, so a slot always
                    // opens the profile of the offer it currently displays.
                    mMoneyLayout1.setOnClickListener(new ProfileClickListener(rank.getUid()));
                    // For offers the verified flag is a boolean, and the badge is shown and loaded
                    // only when it is true.
                    mIsVerified1.setVisibility(rank.getIsVerified() ? View.VISIBLE : View.GONE);
                    if(rank.getIsVerified()) {
                        ImageLoader.loadUrl(rank.getvBack(), mIsVerified1);
                    }
                }
                else if(size == 2) {
                    mRankingList.setIsViewableMore(false);
                    Offer rank = ranks.get(0);
                    if(rank == null) return;
                    Offer rank2 = ranks.get(1);
                    if(rank2 == null) return;

                    mMoneyLayout1.setVisibility(View.VISIBLE);
                    mMoneyLayout2.setVisibility(View.VISIBLE);
                    mMoneyLayout3.setVisibility(View.GONE);

                    ImageLoader.loadUrl(rank.getAvatar(), mAvatar1);
                    mOfferName1.setText(rank.getNickname());
                    mOfferPrice1.setText(getString(R.string.money_tip, rank.getOfferMoney()));

                    ImageLoader.loadUrl(rank2.getAvatar(), mAvatar2);
                    mOfferName2.setText(rank2.getNickname());
                    mOfferPrice2.setText(getString(R.string.money_tip, rank2.getOfferMoney()));

                    mMoneyLayout1.setOnClickListener(new ProfileClickListener(rank.getUid()));
                    mMoneyLayout2.setOnClickListener(new ProfileClickListener(rank2.getUid()));

                    mIsVerified1.setVisibility(rank.getIsVerified() ? View.VISIBLE : View.GONE);
                    if(rank.getIsVerified()) {
                        ImageLoader.loadUrl(rank.getvBack(), mIsVerified1);
                    }
                    mIsVerified2.setVisibility(rank2.getIsVerified() ? View.VISIBLE : View.GONE);
                    if(rank2.getIsVerified()) {
                        ImageLoader.loadUrl(rank2.getvBack(), mIsVerified2);
                    }
                }
                else if(size == 3) {
                    mRankingList.setIsViewableMore(true);
                    Offer rank = ranks.get(0);
                    // Here a slot's content is filled before the next entry is checked, so a null
                    // second or third entry leaves the earlier slots updated and the rest as
                    // before.
                    if(rank == null) return;

                    ImageLoader.loadUrl(rank.getAvatar(), mAvatar1);
                    mOfferName1.setText(rank.getNickname());
                    mOfferPrice1.setText(getString(R.string.money_tip, rank.getOfferMoney()));

                    Offer rank2 = ranks.get(1);
                    if(rank2 == null) return;

                    ImageLoader.loadUrl(rank2.getAvatar(), mAvatar2);
                    mOfferName2.setText(rank2.getNickname());
                    mOfferPrice2.setText(getString(R.string.money_tip, rank2.getOfferMoney()));

                    Offer rank3 = ranks.get(2);
                    if(rank3 == null) return;

                    ImageLoader.loadUrl(rank3.getAvatar(), mAvatar3);
                    mOfferName3.setText(rank3.getNickname());
                    mOfferPrice3.setText(getString(R.string.money_tip, rank3.getOfferMoney()));

                    mIsVerified1.setVisibility(rank.getIsVerified() ? View.VISIBLE : View.GONE);
                    if(rank.getIsVerified()) {
                        ImageLoader.loadUrl(rank.getvBack(), mIsVerified1);
                    }
                    mIsVerified2.setVisibility(rank2.getIsVerified() ? View.VISIBLE : View.GONE);
                    if(rank2.getIsVerified()) {
                        ImageLoader.loadUrl(rank2.getvBack(), mIsVerified2);
                    }
                    mIsVerified3.setVisibility(rank3.getIsVerified() ? View.VISIBLE : View.GONE);
                    if(rank3.getIsVerified()) {
                        ImageLoader.loadUrl(rank3.getvBack(), mIsVerified3);
                    }

                    // In this branch visibility is set last, only after all three entries have
                    // passed their null checks.
                    mMoneyLayout1.setVisibility(View.VISIBLE);
                    mMoneyLayout2.setVisibility(View.VISIBLE);
                    mMoneyLayout3.setVisibility(View.VISIBLE);

                    mMoneyLayout1.setOnClickListener(new ProfileClickListener(rank.getUid()));
                    mMoneyLayout2.setOnClickListener(new ProfileClickListener(rank2.getUid()));
                    mMoneyLayout3.setOnClickListener(new ProfileClickListener(rank3.getUid()));
                }
                // Reached after any size branch that met no null entry, and also for four or more
                // offers.
                mRankingList.setMoreOnClickListener(new MoneyListOpenListener(this));
            }
        }
    }

    /**
     * 排行榜上的人点击到主页
     */
    private class ProfileClickListener implements View.OnClickListener {
        /**
         * Captured per slot when the offers are shown; the profile page receives it as EXTRA_UID.
         */
        String uid;

        ProfileClickListener(String uid) {
            this.uid = uid;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ProfileActivity.class);
            intent.putExtra(ProfileActivity.EXTRA_UID, uid);
            startActivity(intent);
        }
    }

    private void showUser(BaseUser userInfo) {
        if(userInfo != null) {
            // The level number is turned into text by CommonUtils.toChineseNumber before being
            // placed into the level_1 string.
            mLevelAir.setText(getString(R.string.level_1, CommonUtils.toChineseNumber(getActivity(), userInfo.getLevel())));
            mLevelLayout.setBackgroundResource(R.drawable.bg_profile_bug_normal);
            // Unlike an Offer, the user's verified flag is an int. Only the value 1 shows the
            // badge and loads its image; any other value hides it.
            if(userInfo.getIsVerified() == 1) {
                mIsVerified.setVisibility(View.VISIBLE);
                ImageLoader.loadUrl(userInfo.getvBack(), mIsVerified);
            }
            else {
                mIsVerified.setVisibility(View.GONE);
            }
            mLiveNum.setText(String.valueOf(userInfo.getLiveNumber()));
            mUsername.setText(userInfo.getNickname());
            mUserId.setText(getString(R.string.user_id, userInfo.getUid()));
            mSign.setText(userInfo.getSign());
            mSex.setText(userInfo.getSex());
            // Province and city are joined with one space; for example, province A and city B give
            // A B.
            mCity.setText(userInfo.getProvince() + " " + userInfo.getCity());
            mJob.setText(userInfo.getJob());
            mFansnum.setText(String.valueOf(userInfo.getFansNumber()));
            mFollownum.setText(String.valueOf(userInfo.getFollowNumber()));
            ImageLoader.loadUrl(userInfo.getAvatar(), mAvatar);
        }
    }

    @OnClick(R.id.setting)
    public void onSetting() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.avatar)
    public void updateAvatar() {
        // The chooser dialog takes its title from tip_modify_avatar.
        photoSelector.showChooserDialogForResId(R.string.tip_modify_avatar);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selector gets every result first; when it claims one, nothing further is done here.
        if (photoSelector.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
    }

    @Override
    public void onRefresh() {
        // Every pull refresh reloads the user through loadUser with the load handler.
        loadUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This page name must match the one passed to logPageEnd in onPause, so they pair up.
        AnalyticsUtils.logPageView("自己的我的");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.logPageEnd("自己的我的");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unbind nulls the fields, so any code that checks viewCreated stops using
        // the views first.
        viewCreated = false;
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
