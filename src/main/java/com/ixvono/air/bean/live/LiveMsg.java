/*
 * Base for chat-room messages that carry a LiveUser and an int type. createMsg reads the "type"
 * attribute of an incoming EMMessage to choose a subclass parser, and each subclass turns itself
 * back into an EMMessage.
 */
package com.ixvono.air.bean.live;

import com.hyphenate.chat.EMMessage;

public abstract class LiveMsg {

    public LiveUser getUser() {
        return mUser;
    }

    public int getType() {
        return mType;
    }

    public static LiveMsg createMsg(EMMessage emMessage) {
        LiveMsg msg = null;

        // A missing attribute reads as 0, which matches no case, so createMsg returns null;
        // callers must also handle null for unknown types.
        int type = emMessage.getIntAttribute("type", 0);

        // types 2-4 are text messages, 5 is a red packet
        switch (type) {
            case 2:
            case 3:
            case 4:
                msg = LiveMsgComment.fromEMMessage(emMessage);
                break;
            case 5:
                msg = LiveMsgRedPacket.fromEMMessage(emMessage);
                break;
        }

        return msg;
    }

    LiveUser mUser;
    int      mType;

    public LiveMsg(LiveUser user, int type) {
        mUser = user;
        mType = type;
    }

    public abstract EMMessage toEMMessage(String target);
}
