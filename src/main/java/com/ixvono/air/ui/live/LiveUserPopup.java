/*
 * Dialog card for a user in a live room. newInstance packs the user and room id into arguments,
 * and onCreate reads them back. onCreateView binds the views and shows the passed user straight
 * away, then onActivityCreated asks the user service for full details. Those details arrive
 * through showUser into bindUser, which adds the counts and the follow button. The button's tag
 * holds the follow state as a Boolean: bindUser sets it and onClick flips it.
 */
package com.ixvono.air.ui.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.air.R;
import com.ixvono.air.bean.live.LiveUser;
import com.ixvono.air.bean.user.BaseUser;
import com.ixvono.air.service.impl.UserServiceImpl;
import com.ixvono.air.utils.CommonUtils;
import com.ixvono.air.utils.ImageLoader;

public class LiveUserPopup extends android.support.v4.app.DialogFragment {

    /**
     * Bundle key for the LiveUser parcel; the room id uses the literal "roomId" key instead.
     */
    public static final String ARG_USER_INFO = "user_info";
    LiveUser liveUser;
    private String roomId;
    private UserServiceImpl userService;

    @Bind(R.id.avatar)
    SimpleDraweeView mAvatar;
    @Bind(R.id.is_verified)
    View isVerified;
    @Bind(R.id.username)
    TextView mUsername;
    @Bind(R.id.loading)
    ProgressBar mLoading;
    @Bind(R.id.fan_num)
    TextView mFanNum;
    @Bind(R.id.follow_num)
    TextView mFollowNum;
    @Bind(R.id.user_info)
    View mUserInfo;
    @Bind(R.id.follow)
    TextView mFollow;

    // Lets the user info callback fill the popup with the loaded user.
    static void showUser(LiveUserPopup popup, BaseUser user) {
        popup.bindUser(user);
    }

    /**
     * These keys must match the ones read back in onCreate(). The roomId is sent along when following.
     */
    public static LiveUserPopup newInstance(LiveUser compereInfo, String roomId) {
        Bundle args = new Bundle();
        args.putParcelable(LiveUserPopup.ARG_USER_INFO, compereInfo);
        args.putString("roomId", roomId);
        LiveUserPopup fragment = new LiveUserPopup();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come from newInstance. A null user here would fail later in bindLiveUser
        // and onActivityCreated, which dereference it without checks.
        liveUser = getArguments().getParcelable(ARG_USER_INFO);
        roomId = getArguments().getString("roomId");
        // A title-less dialog with the popup alert theme. setStyle has to run before the dialog is
        // created, so it sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Popup_Alert);
        userService = new UserServiceImpl(getContext());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.live_user_popup, container, false);
        ButterKnife.bind(this, contentView);
        // Shows the avatar, name and verified mark from the passed user at once, before the
        // service reply fills in the rest.
        bindLiveUser(liveUser);
        return contentView;
    }

    private void bindLiveUser(LiveUser liveUser) {
        ImageLoader.loadUrl(liveUser.getAvatar(), mAvatar);
        mUsername.setText(liveUser.getUsername());
        // isVerified is a numeric flag. 0 hides the mark with INVISIBLE, which keeps its space,
        // and any other value, such as 1, shows it.
        isVerified.setVisibility(liveUser.isVerified() == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetches full details for the same uid and hands UserInfoCallback this popup so it can
        // report back.
        userService.getUser(liveUser.getUid(), new UserInfoCallback(this));
    }

    private void bindUser(BaseUser baseUser) {
        ImageLoader.loadUrl(baseUser.getAvatar(), mAvatar);
        mUsername.setText(baseUser.getNickname());
        // Same rule of 0 meaning unverified as in bindLiveUser, but read from the loaded user, so
        // it can replace what the passed user showed.
        isVerified.setVisibility(baseUser.getIsVerified() == 0 ? View.INVISIBLE : View.VISIBLE);
        mUserInfo.setVisibility(View.VISIBLE);
        // The counts are filled into the fan_s and follow_s string resources through getString's
        // format arguments.
        mFanNum.setText(getString(R.string.fan_s, baseUser.getFansNumber()));
        mFollowNum.setText(getString(R.string.follow_s, baseUser.getFollowNumber()));
        // On the signed-in user's own card the follow button is hidden and its tag is not set
        // here.
        if (CommonUtils.isCurrentAccount(baseUser.getUid())) {
            mFollow.setVisibility(View.INVISIBLE);
        } else {
            mFollow.setVisibility(View.VISIBLE);
            if (baseUser.IsFollow()) {
                mFollow.setText(R.string.followed);
            } else {
                mFollow.setText(R.string.follow);
            }
            // Stores the follow state as a Boolean, which onClick reads back instead of asking the
            // server.
            mFollow.setTag(baseUser.IsFollow());
        }
    }

    @OnClick(R.id.follow)
    public void onClick(View view) {
        // The tag is set only in bindUser's non-own-account branch, so that must have run before a
        // click. Example: a tag of true means followed, so this click unfollows and the tag
        // becomes false.
        boolean isFollow = (Boolean) mFollow.getTag();
        mFollow.setTag(!isFollow);
        // The label and tag change before the request is sent, and a null callback is passed, so
        // the button does not reflect the request's outcome.
        if (isFollow) {
            mFollow.setText(R.string.follow);
            userService.delFollow(liveUser.getUid(), null);
        } else {
            mFollow.setText(R.string.followed);
            // Follows the uid from the passed arguments, not the loaded user, and sends the room
            // id read in onCreate.
            userService.addFollow(liveUser.getUid(), 2, roomId, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated binder once the view is gone.
        ButterKnife.unbind(this);
    }
}
