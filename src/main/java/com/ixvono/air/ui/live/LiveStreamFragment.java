/*
 * Broadcaster's variant of LiveFragment. It supplies its own layout, hides the bottom bar when a
 * share dialog is shown and forwards switch-camera taps to the hosting LiveStreamActivity.
 */
package com.ixvono.air.ui.live;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixvono.air.R;
import com.ixvono.air.bean.live.LiveInfo;
import com.ixvono.air.ui.ShareFragment;

public class LiveStreamFragment extends LiveFragment {

    /**
     * Set in onAttach and cleared in onDetach; the cast in onAttach throws ClassCastException if
     * the host is not a LiveStreamActivity.
     */
    private LiveStreamActivity streamActivity;

    public static LiveStreamFragment newInstance(LiveInfo liveInfo) {
        Bundle args = new Bundle();
        // A LiveInfo is stored under the key "room_id"; LiveFragment.onCreate reads the same key.
        args.putParcelable("room_id", liveInfo);

        LiveStreamFragment fragment = new LiveStreamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_fragment_stream;
    }

    @Override
    protected void showDialog(ShareFragment shareFragment) {
        // Attaches a dismiss callback built with this fragment to the share dialog, then hides the
        // bar.
        shareFragment.setDismissListener(new LiveStreamBarCallback(this));
        mBottomBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        streamActivity = (LiveStreamActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        streamActivity = null;
    }

    @Bind(R.id.bottom_bar)
    View mBottomBar;

    @OnClick(R.id.switch_camera)
    public void onActionClick(View view) {
        switch (view.getId()) {
            case R.id.switch_camera:
                // The null check covers taps that arrive after detach.
                if (streamActivity != null) {
                    streamActivity.scheduleCameraSwitch();
                }
                break;
        }
    }
}
