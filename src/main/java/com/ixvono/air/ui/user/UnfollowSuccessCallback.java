package com.ixvono.air.ui.user;

import android.widget.Toast;

import com.ixvono.air.AirApplication;
import com.ixvono.air.R;
import com.ixvono.air.event.UserChangedEvent;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

import de.greenrobot.event.EventBus;

/**
 * After a successful unfollow, shows the response tag as a toast and relabels the button while
 * the page is there, and announces the change.
 */
class UnfollowSuccessCallback extends RequestCallback {

    UnfollowSuccessCallback(ProfileFragment thisFragment) {
        this.fragment = thisFragment;
    }

    final ProfileFragment fragment;

    @Override
    public void onSuccess(ResponseResult response) {
        // Like the page callbacks, the toast and label are skipped once the fragment is detached.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), response.getTag(), Toast.LENGTH_SHORT).show();
            fragment.mFollowBut.setText(fragment.getString(R.string.add_follow));
        }
        // Other listeners for this user are told through a UserChangedEvent carrying profileUid.
        EventBus.getDefault().post(new UserChangedEvent(fragment.profileUid));
        // Set only on success, so after a failure the label and the flag still match.
        fragment.isFollowing = false;
    }

    @Override
    public void onFailure(AsyncHttpError error) {
        AirApplication.getInstance().handleError(fragment.getActivity(), error);
    }

}
