/* Stand-in for the Hyphenate SDK's com.hyphenate.chat.EMChatRoomManager: joins and leaves rooms of the stand-in chat server. */
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;

import org.json.JSONObject;

public class EMChatRoomManager {
    private final EMClient client;

    EMChatRoomManager(EMClient client) {
        this.client = client;
    }

    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callback) {
        client.background(new Runnable() {
            @Override
            public void run() {
                if (client.session == null) {
                    callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
                    return;
                }
                try {
                    JSONObject answer = client.call("join", "session", client.session, "room", roomId);
                    if (answer.optInt("status") == 1) {
                        callback.onSuccess(new EMChatRoom(roomId));
                    } else if ("room".equals(answer.optString("error"))) {
                        callback.onError(EMError.CHATROOM_INVALID_ID, "no chat room " + roomId);
                    } else {
                        callback.onError(EMError.USER_NOT_LOGIN, "session ended");
                    }
                } catch (Exception e) {
                    callback.onError(EMError.NETWORK_ERROR, String.valueOf(e));
                }
            }
        });
    }

    public void leaveChatRoom(final String roomId) {
        client.background(new Runnable() {
            @Override
            public void run() {
                try {
                    client.call("leave", "session", client.session, "room", roomId);
                } catch (Exception e) {
                    client.debug("leave failed: " + e);
                }
            }
        });
    }
}
