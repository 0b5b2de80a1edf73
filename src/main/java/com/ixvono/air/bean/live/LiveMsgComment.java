/*
 * A text chat message for a live room. It holds the content and a type, is sent as a chat-room
 * text EMMessage, and is parsed back only from text bodies.
 */
package com.ixvono.air.bean.live;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class LiveMsgComment extends LiveMsg {
    private String mContent;

    public LiveMsgComment(LiveUser user, String content, int type) {
        super(user, type);
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }

    @Override
    public EMMessage toEMMessage(String target) {
        EMMessage emMessage = EMMessage.createTxtSendMessage(mContent, target);
        emMessage.setChatType(EMMessage.ChatType.ChatRoom);
        mUser.addToEMMessage(emMessage);
        // Setting "type" lets the receiver's LiveMsg.createMsg send the message back to this class
        // for types 2 to 4.
        emMessage.setAttribute("type", mType);
        return emMessage;
    }

    public static LiveMsg fromEMMessage(EMMessage emMessage) {
        LiveMsg liveMsg = null;
        // A non-text body returns null instead of throwing, so a message whose type attribute does
        // not match its body yields no LiveMsg.
        if (emMessage.getBody() instanceof EMTextMessageBody) {
            int type = emMessage.getIntAttribute("type", 0);
            EMTextMessageBody body = (EMTextMessageBody) emMessage.getBody();
            LiveUser user = LiveUser.createUser(emMessage);
            liveMsg = new LiveMsgComment(user, body.getMessage(), type);
        }

        return liveMsg;
    }
}
