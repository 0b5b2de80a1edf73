/* Stand-in for the Hyphenate SDK's com.hyphenate.chat.EMChatRoom (what joinChatRoom answers). */
package com.hyphenate.chat;

public class EMChatRoom {
    private final String id;

    EMChatRoom(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
