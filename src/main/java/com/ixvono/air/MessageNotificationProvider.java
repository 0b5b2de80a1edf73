/*
 * Gives MediaHolder the notification content for incoming chat messages. A text message supplies
 * its text as both title and latest text, and other message types give null. No ticker text or
 * intent is supplied, and every message uses the ic_notification icon.
 */
package com.ixvono.air;

import android.content.Intent;

import com.ixvono.air.utils.MediaHolder;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

class MessageNotificationProvider implements MediaHolder.NotificationProvider {
    MessageNotificationProvider(AirApplication airApplication) {
        app = airApplication;
    }

    final AirApplication app;

    @Override
    public String getTitle(EMMessage emMessage) {
        if (emMessage.getBody() instanceof EMTextMessageBody) {
            return ((EMTextMessageBody) emMessage.getBody()).getMessage();
        }
        // 通知栏显示的标题
        return null;
    }

    @Override
    public String getLatestText(EMMessage emMessage, int senderCount, int messageCount) {
        if (emMessage.getBody() instanceof EMTextMessageBody) {
            return ((EMTextMessageBody) emMessage.getBody()).getMessage();
        }
        return null;
    }

    @Override
    public String getTickerText(EMMessage emMessage) {
        return null;
    }

    @Override
    public int getIconResId(EMMessage emMessage) {
        return R.drawable.ic_notification;
    }

    @Override
    public Intent getIntent(EMMessage emMessage) {
        return null;
    }
}
