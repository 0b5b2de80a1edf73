/*
 * Models a chat-room red-packet message that pairs a sending LiveUser with an amount string and an
 * int animation flag, and converts it to and from a Hyphenate EMMessage. toEMMessage lets the user
 * write its fields into the "dict" attribute, then reads that object back and adds the two
 * red-packet keys. fromEMMessage reads the same keys back.
 */
package com.ixvono.air.bean.live;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveMsgRedPacket extends LiveMsg {

    private String mAmount;
    private int mShowGoldAnimation;

    public LiveMsgRedPacket(LiveUser user, String amount, int showGoldAnimation) {
        // Passes type code 5 to the superclass along with the sender.
        super(user, 5);
        this.mAmount = amount;
        this.mShowGoldAnimation = showGoldAnimation;
    }

    public String getAmount() {
        return mAmount;
    }

    public int getShowGoldAnimation() {
        return mShowGoldAnimation;
    }

    @Override
    public EMMessage toEMMessage(String toUser) {
        // The body text is empty. The user's fields, the amount and showGoldAnimation travel in the
        // "dict" attribute and the message type in "type".
        EMMessage msg = EMMessage.createTxtSendMessage("", toUser);
        msg.setChatType(EMMessage.ChatType.ChatRoom);
        // Must run before the try block, because it creates the "dict" attribute that the next
        // lines read and extend.
        mUser.addToEMMessage(msg);
        try {
            JSONObject object = msg.getJSONObjectAttribute("dict");
            object.put("amount", mAmount);
            object.put("showGoldAnimation", mShowGoldAnimation);
            msg.setAttribute("dict", object);
        } catch (HyphenateException | JSONException e) {
        }
        // Set outside the try, so the message still carries its type even when updating "dict"
        // fails.
        msg.setAttribute("type", mType);
        return msg;
    }

    public static LiveMsg fromEMMessage(EMMessage emMessage) {
        // Stays null, and is returned as null, when "dict" cannot be read; missing keys fall back
        // to "0" and 0.
        LiveMsgRedPacket msg = null;
        try {
            JSONObject object = emMessage.getJSONObjectAttribute("dict");
            msg = new LiveMsgRedPacket(LiveUser.createUser(emMessage),
                    object.optString("amount", "0"),
                    object.optInt("showGoldAnimation", 0));
        } catch (HyphenateException e) {
        }
        return msg;
    }
}
