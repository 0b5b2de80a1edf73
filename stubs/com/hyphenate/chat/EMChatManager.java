/*
 * Stand-in for the Hyphenate SDK's com.hyphenate.chat.EMChatManager: sends messages to the stand-in chat
 * server, keeps the conversations in memory and hands arriving messages to the registered listeners (on the
 * client's polling thread, as the SDK calls its listeners off the main thread).
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, EMConversation> conversations = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The conversation with this id, or null when there is none. */
    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversations.put(id, conversation = new EMConversation(id, type));
        }
        return conversation;
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        // deleteMessages is ignored, so the conversation and its in-memory messages always go,
        // whereas the real SDK keeps the stored messages when it is false.
        return conversations.remove(id) != null;
    }

    /** The conversations live in memory for the whole session: nothing more to load. */
    public void loadAllConversations() {
    }

    /** Sends in the background; the message is kept in its conversation at once. */
    public void sendMessage(final EMMessage message) {
        conversationOf(message).add(message, false);
        client.background(new Runnable() {
            @Override
            public void run() {
                try {
                    client.call("send", "session", client.session, "id", message.msgId, "to", message.to,
                            "chatType", message.chatType.name(), "body", ((EMTextMessageBody) message.body).getMessage(),
                            "attrs", message.attributes.toString());
                } catch (Exception e) {
                    client.debug("send failed: " + e);
                }
            }
        });
    }

    synchronized EMConversation conversationOf(EMMessage msg) {
        return getConversation(msg.conversationId(), msg.getChatType() == EMMessage.ChatType.ChatRoom
                ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat, true);
    }

    void received(List<EMMessage> messages) {
        for (EMMessage msg : messages) {
            conversationOf(msg).add(msg, true);
        }
        // Only onMessageReceived is ever raised, while the real SDK also reports command messages,
        // read and delivery acks, and changes through the other methods.
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(messages);
        }
    }

    synchronized void clear() {
        conversations.clear();
    }
}
