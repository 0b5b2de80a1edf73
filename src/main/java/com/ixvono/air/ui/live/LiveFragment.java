/*
 * Runs a live room screen: it shows the owner, title, income and audience from a LiveInfo
 * argument, joins the room's chat room and turns chat messages into view updates. onCreate reads
 * the LiveInfo and builds the service and listener, onCreateView binds the views and creates the
 * handler, and onActivityCreated fills the views before joining. MessageListener keeps only this
 * room's messages and posts them to MessageHandler, which dispatches on the message type.
 * Depending on that type, the handler ends the live, refreshes counts, appends chat or danmaku, or
 * plays red packet animations. onDestroyView releases widgets and leaves the room, and onDestroy
 * removes the listener.
 */
package com.ixvono.air.ui.live;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.air.R;
import com.ixvono.air.bean.live.LiveInfo;
import com.ixvono.air.bean.live.LiveMsg;
import com.ixvono.air.bean.live.LiveMsgComment;
import com.ixvono.air.bean.live.LiveMsgRedPacket;
import com.ixvono.air.bean.live.LiveUser;
import com.ixvono.air.service.LiveService;
import com.ixvono.air.service.impl.LiveServiceImpl;
import com.ixvono.air.ui.ShareFragment;
import com.ixvono.air.ui.base.BaseFragment;
import com.ixvono.air.utils.ImageLoader;
import com.ixvono.air.utils.SettingUtils;
import com.ixvono.air.widget.live.DanmakuView;
import com.ixvono.air.widget.live.GoldAnimLayout;
import com.ixvono.air.widget.live.RedPakcetView;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.jalvalor.lib.util.DisplayUtils;
import com.jalvalor.lib.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses supply the layout through getLayoutId() and decide how a ShareFragment is shown
 * through showDialog. The host activity must implement OnLiveEndListener.
 */
public abstract class LiveFragment extends BaseFragment {

    /**
     * MessageListener uses this handler to move chat callbacks onto the main thread, where it is
     * created in onCreateView.
     */
    private Handler uiHandler;

    /**
     * Values of a chat message's "type" attribute, which also serve as LiveMsgAdapter view types;
     * there, 1 (info) has no row layout and gets a placeholder.
     */
    public static final int TYPE_INFO = 1;
    public static final int TYPE_NORMAL_MSG = 2;
    public static final int TYPE_ADMIN_MSG = 3;
    public static final int TYPE_DANMAKU = 4;
    public static final int TYPE_RED_PACKET = 5;

    MessageListener messageListener;
    LiveService liveService;

    LiveInfo liveInfo;

    @Bind(R.id.live_avatar)
    SimpleDraweeView mLiveAvatar;

    @Bind(R.id.live_user_verified)
    View mLiveUserVerified;

    @Bind(R.id.live_username)
    TextView mLiveUsername;

    @Bind(R.id.audience_number)
    TextView mAudienceNumber;

    @Bind(R.id.audience)
    RecyclerView mAudience;

    @Bind(R.id.title)
    TextView mTitle;

    @Bind(R.id.gold_animation)
    GoldAnimLayout mGoldAnim;

    @Bind(R.id.red_packet_anim)
    RedPakcetView mRedPakcetAnim;

    @Bind(R.id.red_packet_history)
    RecyclerView mRedPacketHistory;

    @Bind(R.id.live_income)
    TextView mLiveIncome;

    @Bind(R.id.msg)
    RecyclerView mMsg;

    @Bind(R.id.danmaku_view)
    DanmakuView mDanmakuView;

    LiveUser currentUser;
    LiveUserAdapter audienceAdapter;
    LiveMsgAdapter msgAdapter;
    LiveMsgAdapter redPacketAdapter;
    OnLiveEndListener endListener;


    @LayoutRes
    protected abstract int getLayoutId();


    /**
     * Turns the rank array into the list that getUserByUids receives by cutting the first and last
     * character of its JSON text; for example, [12,34] becomes 12,34.
     */
    private void loadAudience(JSONArray array) {
        if (array != null) {
            String json = array.toString();
            if (!TextUtils.isEmpty(json)) {
                // strip the surrounding brackets of the JSON array
                json = json.substring(1, json.length() - 1);
                liveService.getUserByUids(json, new LiveRoomListCallback(this));
            }
        }
    }

    protected void showRedPacket(LiveMsgRedPacket packet) {
        mRedPakcetAnim.show(packet);
        // A packet whose showGoldAnimation is above zero also starts the gold animation alongside
        // the red packet one.
        if (packet.getShowGoldAnimation() > 0) {
            mGoldAnim.start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The LiveInfo comes from the "room_id" argument. Views, joining and leaving all
        // dereference it, so the fragment must be created with that argument.
        liveInfo = getArguments().getParcelable("room_id");
        // currentUser mirrors the signed-in user's name, avatar, uid and verified flag as stored
        // in SettingUtils.
        currentUser = new LiveUser();
        currentUser.setUsername(SettingUtils.getInstance().getNickname());
        currentUser.setAvatar(SettingUtils.getInstance().getUserAvatar());
        currentUser.setUid(SettingUtils.getInstance().getCurrentUid());
        currentUser.setVerified(SettingUtils.getInstance().getUserVerified());
        liveService = new LiveServiceImpl(getContext());
        messageListener = new MessageListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // A new handler is made with each view and holds the fragment only weakly.
        uiHandler = new MessageHandler(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The widgets are released first, because ButterKnife.unbind at the end of this method
        // nulls these fields.
        if (mDanmakuView != null) {
            mDanmakuView.release();
        }

        if (mRedPakcetAnim != null) {
            mRedPakcetAnim.release();
        }

        if (mGoldAnim != null) {
            mGoldAnim.release();
        }

        // Passing true to getConversation creates the ChatRoom conversation if it is absent. The
        // room is then left, and the conversation is deleted together with its stored messages.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(liveInfo.getChatRoomId(), EMConversation.EMConversationType.ChatRoom, true);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            EMClient.getInstance().chatroomManager().leaveChatRoom(liveInfo.getChatRoomId());
            EMClient.getInstance().chatManager().deleteConversation(liveInfo.getChatRoomId(), true);
        }

        // Drops any chat messages still queued, so none reaches views after they are unbound
        // below.
        uiHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener outlives the view and is removed only when the fragment itself is
        // destroyed.
        if (messageListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupViews creates msgAdapter and the other adapters that MessageHandler writes to, so
        // it runs before joinRoom.
        setupViews();
        joinRoom();
    }

    private void joinRoom() {
        // The outcome of the join goes to ChatRoomJoinCallback, which is given this fragment.
        EMClient.getInstance().chatroomManager().joinChatRoom(liveInfo.getChatRoomId(), new ChatRoomJoinCallback(this));
    }

    private void setupViews() {
        if (liveInfo.getOwner() != null) {
            ImageLoader.loadUrl(liveInfo.getOwner().getAvatar(), mLiveAvatar);
            mLiveAvatar.setOnClickListener(new LiveFragmentOwnerClick(this));
            mLiveUsername.setText(liveInfo.getOwner().getUsername());
            // An isVerified() of 0 hides the badge but keeps its space (INVISIBLE), and any other
            // value shows it.
            mLiveUserVerified.setVisibility(liveInfo.getOwner().isVerified() == 0 ? View.INVISIBLE : View.VISIBLE);
        }

        mLiveIncome.setText(getString(R.string.income_s, liveInfo.getSubsidy()));
        mTitle.setText(liveInfo.getName());
        mAudienceNumber.setText(liveInfo.getCount());

        mAudience.setHasFixedSize(true);
        // Audience avatars are spaced by a 6 dp padding decoration.
        mAudience.addItemDecoration(new com.torvavan.superrecyclerview.PaddingItemDecoration(DisplayUtils.dpToPx(getContext(), 6.0F), 0));
        audienceAdapter = new LiveUserAdapter(getContext());
        audienceAdapter.setOnItemClickListener(new LiveUserClickListener(this));
        mAudience.setAdapter(audienceAdapter);
        audienceAdapter.addAll(liveInfo.getAudience());

        mRedPacketHistory.setHasFixedSize(true);
        // The red packet history adapter is given 5 as its maximum size, and the chat list adapter
        // below is given 50.
        redPacketAdapter = new LiveMsgAdapter(getContext(), 5);
        redPacketAdapter.setOnItemClickListener(new LiveMsgUserClickListener(this));
        mRedPacketHistory.setAdapter(redPacketAdapter);

        // RedPacketListener is told when a red packet animation finishes.
        mRedPakcetAnim.setOnAnimFinishListener(new RedPacketListener(this));

        mMsg.setHasFixedSize(true);
        msgAdapter = new LiveMsgAdapter(getContext(), 50);
        msgAdapter.setOnItemClickListener(new LiveMsgClickListener(this));
        mMsg.setAdapter(msgAdapter);
    }

    @OnClick({R.id.close, R.id.live_user})
    public void onClick(View view) {
        // close always asks before quitting, while live_user opens the owner's popup only when
        // liveInfo and its owner exist.
        switch (view.getId()) {
            case R.id.close:
                showQuitDialog();
                break;

            case R.id.live_user:
                if (liveInfo != null && liveInfo.getOwner() != null) {
                    showUserPopup(liveInfo.getOwner());
                }
                break;
        }
    }

    private void showQuitDialog() {
        // The positive button's FinishDialogClickListener does the quitting, and the cancel button
        // only closes the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.quit_live_tip)
                .setPositiveButton(R.string.ok, new FinishDialogClickListener(this))
                .setNegativeButton(R.string.cancel, null).show();
    }

    public void showShareDialog(String shareUrl, String title) {
        // Does nothing while getActivity() is null. The rest of the method also expects liveInfo and its
        // owner to be non-null.
        if (getActivity() == null) {
            return;
        }

        String shareTitle = getString(R.string.share_air_1, liveInfo.getOwner().getUsername());
        String content = getString(R.string.share_air);
        ShareFragment fragment = ShareFragment.showLink(getFragmentManager(), R.id.container, null,
                shareTitle, content, shareUrl, liveInfo.getOwner().getAvatar());
        fragment.setCallback(new LiveShareListener(this));
        showDialog(fragment);
    }

    protected abstract void showDialog(ShareFragment fragment);

    @OnClick(R.id.share)
    public void share(View view) {
        if (getActivity() == null || liveInfo == null) {
            return;
        }
        // The result of the share request is handed to LiveFragmentCallback for this fragment.
        liveService.share(liveInfo.getRoomId(), new LiveFragmentCallback(this));
    }

    /**
     * Always returns true so the caller treats back as consumed; leaving goes through the quit
     * dialog instead.
     */
    public boolean handleBackPress() {
        showQuitDialog();
        return true;
    }

    void showUserPopup(LiveUser user) {
        // Only the owner's popup gets a room id: a user whose uid equals the owner's uid gets
        // getRoomId(), and anyone else gets an empty string.
        String roomId = "";
        if (TextUtils.equals(user.getUid(), liveInfo.getOwner().getUid())) {
            roomId = liveInfo.getRoomId();
        }

        LiveUserPopup.newInstance(user, roomId).show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity without OnLiveEndListener makes attaching throw IllegalStateException with
        // "Activity <its class name> must implement OnLiveEndListener".
        if (!(activity instanceof OnLiveEndListener)) {
            throw new IllegalStateException(
                    String.format(Locale.getDefault(),
                            "Activity %s must implement OnLiveEndListener",
                            activity.getClass().getCanonicalName()));
        }
        endListener = (OnLiveEndListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, which is why the handler checks endListener for null before calling
        // onLiveEnded.
        endListener = null;
    }

    /**
     * Static, with a weak reference, so queued messages don't keep the fragment alive. A message
     * is dropped once the fragment is gone or getActivity() is null.
     */
    static class MessageHandler extends Handler {
        final WeakReference<LiveFragment> fragmentRef;

        public MessageHandler(LiveFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }

            // msg.what holds the message's "type" attribute, and a value with no case here, such
            // as the default -1, is ignored.
            switch (msg.what) {
                case TYPE_INFO:
                    EMMessage basicMsg = (EMMessage) msg.obj;
                    LogUtils.debugTagged("one", "onInfoReceived " );
                    try {
                        // The payload is the "dict" JSON attribute. getJSONObjectAttribute throws
                        // HyphenateException when that attribute is missing, and the catch below
                        // only logs it.
                        JSONObject object = basicMsg.getJSONObjectAttribute("dict");
                        int status = object.optInt("status", 0);
                        // Status 2 or 3 ends the live: the activity is notified, LiveEndFragment
                        // is shown, and the break skips the count, income and rank updates.
                        if (status == 2 || status == 3) {
                            if (fragment.endListener != null) {
                                fragment.endListener.onLiveEnded();
                            }
                            LiveEndFragment.newInstance().showWithListener(fragment.getChildFragmentManager(), "end",
                                    new LiveFinishCallback(this, fragment));
                            break;
                        }
                        // Otherwise the info updates the audience count, the subsidy shown as
                        // income and the rank list. A missing key yields an empty string, or a
                        // null array that loadAudience ignores.
                        fragment.mAudienceNumber.setText(object.optString("count", ""));
                        fragment.mLiveIncome.setText(fragment.getString(R.string.income_s, object.optString("subsidy", "")));
                        fragment.loadAudience(object.optJSONArray("rank"));
                    } catch (HyphenateException e) {
                        LogUtils.errorTaggedThrowable("one", "info message without dict", e);
                    }
                    break;

                case TYPE_ADMIN_MSG:
                case TYPE_NORMAL_MSG:
                    // Admin and normal messages go only to the chat list, where the adapter picks
                    // each row's layout from the message type.
                    LiveMsg liveMsg = LiveMsg.createMsg((EMMessage) msg.obj);
                    if (liveMsg != null) {
                        LogUtils.debugTagged("one", "onMsgReceived " + ((LiveMsgComment) liveMsg).getContent());
                        fragment.msgAdapter.addItem(liveMsg);
                        // Scrolling to the item count follows the newest message.
                        fragment.mMsg.smoothScrollToPosition(fragment.msgAdapter.getItemCount());
                    }
                    break;

                case TYPE_DANMAKU:
                    // A danmaku is shown twice: it flies across the danmaku view and is also added
                    // to the chat list.
                    LiveMsgComment danmaku = (LiveMsgComment) LiveMsg.createMsg((EMMessage) msg.obj);
                    if (danmaku != null) {
                        LogUtils.debugTagged("one", "onDanmakuReceived " + danmaku.getContent());
                        fragment.mDanmakuView.addDanmaku(danmaku);
                        fragment.msgAdapter.addItem(danmaku);
                        fragment.mMsg.smoothScrollToPosition(fragment.msgAdapter.getItemCount());
                    }
                    break;

                case TYPE_RED_PACKET:
                    // Red packets are only animated here and are not added to the chat list.
                    LiveMsgRedPacket redPacket = (LiveMsgRedPacket) LiveMsg.createMsg((EMMessage) msg.obj);
                    if (redPacket != null) {
                        LogUtils.debugTagged("one", "onRedPacketReceived " + redPacket.getUser());
                        fragment.showRedPacket(redPacket);
                    }
                    break;
            }
        }
    }

    /**
     * Keeps only chat room messages addressed to this room's id. Each one is forwarded to
     * uiHandler with its "type" attribute as what and the EMMessage as obj, so all view work
     * happens in MessageHandler. The other callbacks only log or do nothing.
     */
    private class MessageListener implements EMMessageListener {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage msg : messages) {
                if (msg.getChatType() == EMMessage.ChatType.ChatRoom && TextUtils.equals(msg.getTo(), liveInfo.getChatRoomId())) {
                    // A message without a "type" attribute gets -1, which matches no case in
                    // MessageHandler.
                    Message message = uiHandler.obtainMessage(msg.getIntAttribute("type", -1), msg);
                    uiHandler.sendMessage(message);
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
            LogUtils.debugTagged("one", "onMessageReadAckReceived");
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
            LogUtils.debugTagged("one", "onMessageDeliveryAckReceived");
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    }

    /**
     * Implemented by the host activity, as checked in onAttach, and called when an info message
     * reports status 2 or 3.
     */
    public interface OnLiveEndListener {
        void onLiveEnded();
    }
}
