/*
 * Stand-in for the Hyphenate SDK's com.hyphenate.chat.EMMessage: a text message with its chat type and
 * attributes, as it travels to and from the stand-in chat server (standin.server.ChatHub) as JSON.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    String msgId, from, to;
    long msgTime;
    ChatType chatType = ChatType.Chat;
    EMMessageBody body;
    final JSONObject attributes = new JSONObject();

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage msg = new EMMessage();
        // No direction, status or send callback is kept, whereas real SDK messages carry all
        // three.
        msg.msgId = UUID.randomUUID().toString();
        msg.from = EMClient.getInstance().currentUser;
        msg.to = to;
        msg.msgTime = System.currentTimeMillis();
        msg.body = new EMTextMessageBody(content);
        return msg;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setAttribute(String name, int value) {
        put(name, value);
    }

    public void setAttribute(String name, JSONObject value) {
        put(name, value);
    }

    public int getIntAttribute(String name, int defaultValue) {
        Object v = attributes.opt(name);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    public String getStringAttribute(String name, String defaultValue) {
        Object v = attributes.opt(name);
        return v instanceof String ? (String) v : defaultValue;
    }

    public JSONObject getJSONObjectAttribute(String name) throws HyphenateException {
        Object v = attributes.opt(name);
        try {
            if (v instanceof String) {
                return new JSONObject((String) v);
            }
        } catch (JSONException e) {
            // not an object: reported below
        }
        if (!(v instanceof JSONObject)) {
            throw new HyphenateException("attribute " + name + " is not a JSON object");
        }
        return (JSONObject) v;
    }

    private void put(String name, Object value) {
        try {
            attributes.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static EMMessage fromJson(JSONObject json) throws JSONException {
        EMMessage msg = new EMMessage();
        msg.msgId = json.getString("id");
        msg.from = json.optString("from");
        msg.to = json.optString("to");
        msg.msgTime = json.optLong("time", System.currentTimeMillis());
        msg.chatType = ChatType.valueOf(json.optString("chatType", "Chat"));
        // Every arriving body is read as text, so Type values other than TXT never occur, while
        // the real SDK also carries image, voice, file and other bodies.
        msg.body = new EMTextMessageBody(json.optString("body"));
        JSONObject attrs = json.optJSONObject("attrs");
        if (attrs != null) {
            for (Iterator<String> keys = attrs.keys(); keys.hasNext(); ) {
                String key = keys.next();
                msg.attributes.put(key, attrs.get(key));
            }
        }
        return msg;
    }

    /** The conversation a message belongs to: the room for room messages, else the other party. */
    String conversationId() {
        return chatType == ChatType.ChatRoom || from == null || from.equals(EMClient.getInstance().currentUser) ? to : from;
    }
}
