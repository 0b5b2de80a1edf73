/*
 * Dialog listing notifications taken from one Hyphenate chat conversation. onCreate builds the
 * adapter and looks up the conversation, and onCreateView inflates and binds the views.
 * onActivityCreated shows the messages already in the conversation, marks them read and hands
 * paging to NotificationLoadListener, whose task appends further batches. convertMessages turns
 * messages into items in reverse list order. The conversation object is shared with
 * NotificationLoadTask, which locks on it while reading.
 */
package com.ixvono.air.ui.home.noti;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvono.air.R;
import com.ixvono.air.bean.notification.Notification;
import com.torvavan.superrecyclerview.SuperRecyclerView;
import com.torvavan.superrecyclerview.DividerItemDecoration;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.jalvalor.lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationPopup extends DialogFragment {
    @Bind(R.id.super_recycler_view)
    SuperRecyclerView mRecyclerView;

    EMConversation conversation;
    NotificationAdapter adapter;

    public static NotificationPopup newInstance() {
        return new NotificationPopup();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Popup_Notification);
        adapter = new NotificationAdapter(getContext());
        // getConversation may return null, which onActivityCreated checks before reading messages.
        conversation = EMClient.getInstance().chatManager().getConversation("1");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notification_popup, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Pull-to-refresh is off, so new rows arrive only through load-more.
        mRecyclerView.disablePullRefresh();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.notification_divider));

        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(adapter);

        // Messages are marked read and shown only when some exist; otherwise the list starts
        // empty.
        if (null != conversation && !CollectionUtils.isEmpty(conversation.getAllMessages())) {
            conversation.markAllMessagesAsRead();
            List<Notification> list = convertMessages(conversation.getAllMessages());
            adapter.addAll(list);
        }
        mRecyclerView.setOnLoadDataListener(new NotificationLoadListener(this));
        // Load-more is enabled only when the first fill produced rows; with none, no further batch
        // is requested.
        mRecyclerView.setHasMoreData(adapter.getItemCount() > 0);
        mRecyclerView.finishLoading(true);
    }

    List<Notification> convertMessages(List<EMMessage> list) {
        List<Notification> notificationList = new ArrayList<>(list.size());
        // Walks backwards, so the last message becomes the first item, and messages that fromMsg
        // maps to null are dropped. For example, for messages A, B, C where B maps to null, the
        // result is [C, A].
        for (int i = list.size() - 1; i >= 0; i--) {

            Notification notification = Notification.fromMsg(list.get(i));
            if (null != notification) {
                notificationList.add(notification);
            }
        }
        return notificationList;
    }

    @OnClick({R.id.close})
    public void onClick() {
        dismiss();
    }

    /**
     * Bound views are released after super.onDestroyView() returns.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
