/*
 * Adds viewer controls to the live screen: a button bar with present, talk and report actions, and
 * an input bar for chat. Talk swaps the button bar for the input bar and keyboard, and present
 * opens a red-packet dialog that is created once. Leaving the input bar, by a back press or by an
 * outside touch reported by the activity, calls setupViews to swap back. Sent text goes either to
 * RedPacketService as a bullet or, as a comment, into the local message list and then to the chat
 * room through EMClient.
 */
package com.ixvono.air.ui.live;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixvono.air.R;
import com.ixvono.air.bean.live.LiveInfo;
import com.ixvono.air.bean.live.LiveMsgComment;
import com.ixvono.air.service.RedPacketService;
import com.ixvono.air.service.impl.RedPacketServiceImpl;
import com.ixvono.air.service.impl.UserServiceImpl;
import com.ixvono.air.ui.ShareFragment;
import com.ixvono.air.ui.base.BaseDialogFragment;
import com.hyphenate.chat.EMClient;
import com.jalvalor.lib.util.ChineseLengthFilter;
import com.ixvono.air.fb.input.KeyboardUtils;
import com.jalvalor.lib.util.NormalizingInputFilter;

/**
 * 直播视频页面
 */
public class LivePlayerFragment extends LiveFragment implements BaseDialogFragment.OnDismissListener {
    private static int MAX_INPUT_LENGTH = 80;
    @Bind(R.id.input) EditText mInput;
    @Bind(R.id.input_bar) LinearLayout mInputBar;
    @Bind(R.id.btn_bar) View mBtnBar;

    LiveRpList rpList;
    RedPacketService redPacketService;

    public static LivePlayerFragment newInstance(LiveInfo liveInfo) {
        Bundle args = new Bundle();
        // The whole LiveInfo is stored under the key "room_id", the same key
        // LiveRpList.newInstance uses.
        args.putParcelable("room_id", liveInfo);
        LivePlayerFragment fragment = new LivePlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        redPacketService = new RedPacketServiceImpl(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_fragment_player;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The normalizing filter comes before the length filter, so the limit of 80 is checked on
        // the normalized text.
        mInput.setFilters(new InputFilter[]{new NormalizingInputFilter(), new ChineseLengthFilter(MAX_INPUT_LENGTH)});
        mInput.setOnKeyListener(new LivePlayerKeyListener(this));
    }

    @OnClick({R.id.present, R.id.talk})
    public void onActionClick(View v) {
        switch (v.getId()) {
            case R.id.present:
                // The red-packet dialog is created once with this fragment's liveInfo and then
                // reused. This fragment is passed as its listener, and onDismissed restores the
                // button bar.
                if (rpList == null) {
                    rpList = LiveRpList.newInstance(liveInfo);
                }
                mBtnBar.setVisibility(View.GONE);
                rpList.showWithListener(getChildFragmentManager(), "rp_list", this);
                break;
            case R.id.talk:
                mBtnBar.setVisibility(View.GONE);
                mInputBar.setVisibility(View.VISIBLE);
                mInput.requestFocus();
                KeyboardUtils.showKeyboard(mInput);
                break;
        }
    }

    @OnClick({R.id.comment, R.id.danmaku})
    public void sendMessage(View v) {
        // Empty text sends nothing. Otherwise the field is cleared before sending, so a second tap
        // finds it empty and sends nothing more.
        String message = mInput.getText().toString();
        if (!TextUtils.isEmpty(message)) {
            mInput.setText("");
            switch (v.getId()) {
                case R.id.danmaku:
                    redPacketService.fireBullet(liveInfo.getRoomId(), liveInfo.getOwner().getUid(), message, new LivePlayerDanmakuCallback(this));
                    break;
                case R.id.comment:
                    // A comment is added to the local list and scrolled into view before it is
                    // sent to the chat room through EMClient.
                    LiveMsgComment liveMsgComment = new LiveMsgComment(currentUser, message, TYPE_NORMAL_MSG);
                    msgAdapter.addItem(liveMsgComment);
                    mMsg.smoothScrollToPosition(msgAdapter.getItemCount());
                    EMClient.getInstance().chatManager().sendMessage(liveMsgComment.toEMMessage(liveInfo.getChatRoomId()));
                    break;
            }
        }
    }

    @OnClick(R.id.report)
    public void report(View v) {
        new UserServiceImpl(getContext()).addReport(liveInfo.getRoomId(), new LivePlayerMessageCallback(this));
    }

    /**
     * True when the event's point lies outside the input bar's visible rectangle on screen. The
     * activity uses this on touch down to decide whether to close the input bar.
     */
    public boolean isTouchOutsideInput(MotionEvent ev) {
        Rect outRect = new Rect();
        mInputBar.getGlobalVisibleRect(outRect);
        return !outRect.contains((int) ev.getX(), (int) ev.getY());
    }

    public void setupViews() {
        mInputBar.setVisibility(View.GONE);
        mBtnBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean handleBackPress() {
        boolean result = false;
        if (mInputBar.getVisibility() == View.VISIBLE) {
            setupViews();
            result = true;
        } else {
            result = super.handleBackPress();
        }
        return result;
    }

    @Override
    protected void showDialog(ShareFragment dialog) {
        dialog.setDismissListener(new LivePlayerBarCallback(this));
        mInputBar.setVisibility(View.GONE);
        mBtnBar.setVisibility(View.GONE);
    }

    @Override
    public void onDismissed() {
        // The button bar is restored only when getActivity() returns non-null.
        if (getActivity() != null) mBtnBar.setVisibility(View.VISIBLE);
    }
}
