/*
 * Receives batches of chat messages from the Hyphenate SDK and hands each message whose chat type
 * is not ChatRoom to MediaHolder's shared instance, one at a time in list order. The command,
 * read-ack, delivery-ack and change callbacks do nothing.
 */
package com.ixvono.air;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.ixvono.air.utils.MediaHolder;

import java.util.List;

/**
 * App-wide chat listener. Live-room messages are left to the live screen's own listener; every
 * other incoming message is notified through MediaHolder.
 */
class MessageListener implements EMMessageListener {

    final AirApplication app;

    MessageListener(AirApplication airApplication) {
        app = airApplication;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            // Room messages are dropped here, so a room message never reaches onNewMsg through
            // this listener.
            if (message.getChatType() != EMMessage.ChatType.ChatRoom) {
                MediaHolder.getInstance().onNewMsg(message);
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }
}
