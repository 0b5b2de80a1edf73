package com.ixvono.air.ui.live;

import android.app.Activity;
import android.widget.Toast;

import com.ixvono.air.R;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.jalvalor.lib.util.LogUtils;

import java.util.Locale;

class ChatRoomJoinCallback implements EMValueCallBack {
  final LiveFragment fragment;

  ChatRoomJoinCallback(LiveFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(Object value) {
    // The joined room value is cast to EMChatRoom, so any other type throws ClassCastException.
    onJoinSucceeded((EMChatRoom) value);
  }

  public void onJoinSucceeded(EMChatRoom value) {
    LogUtils.debug("join chatroom " + fragment.liveInfo.getChatRoomId() + " succeed");
    // Room messages are listened for only after the join succeeds.
    EMClient.getInstance().chatManager().addMessageListener(fragment.messageListener);
  }

  @Override
  public void onError(int error, String errorMsg) {
    LogUtils.debug(String.format(Locale.getDefault(), "join chatroom %s error, code: %d, reason: %s",
        fragment.liveInfo.getChatRoomId(), error, errorMsg));
    // A failed join ends the live screen, and the toast shows only while a host still exists. The
    // chat SDK answers on its own thread, so both run on the UI thread.
    final Activity host = fragment.getHostActivity();
    if (host != null) {
      host.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          host.finish();
          Toast.makeText(host, R.string.join_live_failed, Toast.LENGTH_LONG).show();
        }
      });
    }
  }
}
