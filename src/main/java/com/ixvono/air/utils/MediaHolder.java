/*
 * Chat notification helper used as one process-wide instance. init keeps the application context
 * and notification manager, and setNotificationProvider supplies the content for each message.
 * onNewMsg updates the running sender and message counts, posts the notification and starts the
 * tone. init and a provider must both be set before the first message.
 */
package com.ixvono.air.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;

import java.util.HashSet;
import java.util.Set;

/**
 * Chat-message notifier: for each new message it posts one notification, whose texts, icon and
 * intent come from the NotificationProvider, and plays the notification tone, which
 * PlayerStopThread stops after 3 s.
 */
public class MediaHolder {

    /**
     * Used both as the notification id and as the PendingIntent request code. Each message
     * therefore replaces the previous notification, and its pending intent is updated in place.
     */
    private static final int NOTIFY_ID = 0x155;
    private static MediaHolder instance;

    private Context appContext;
    private NotificationManager notificationManager;
    private NotificationProvider notificationProvider;
    /**
     * Distinct senders by getFrom. A sender who writes again is counted once.
     */
    private final Set<String> senders = new HashSet<>();
    private int messageCount;
    /**
     * Created on the first tone and reused after that.
     */
    Ringtone player;

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized MediaHolder getInstance() {
        if (instance == null) {
            instance = new MediaHolder();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setNotificationProvider(NotificationProvider provider) {
        notificationProvider = provider;
    }

    /**
     * Notifies one incoming message. The counts cover every message notified since start.
     */
    public synchronized void onNewMsg(EMMessage message) {
        // Example: messages from A, A, then B give senderCount 2 and messageCount 3 for
        // getLatestText.
        senders.add(message.getFrom());
        messageCount++;
        String title = notificationProvider.getTitle(message);
        Intent intent = notificationProvider.getIntent(message);
        // Without a provider intent, the app's launch intent is used. If that is also null, the
        // notification has no content intent.
        if (intent == null) {
            intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        }
        // A null title falls back to the application label.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext)
                .setSmallIcon(notificationProvider.getIconResId(message))
                .setContentTitle(title != null ? title
                        : appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()))
                .setContentText(notificationProvider.getLatestText(message, senders.size(), messageCount))
                .setTicker(notificationProvider.getTickerText(message))
                .setAutoCancel(true);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT));
        }
        notificationManager.notify(NOTIFY_ID, builder.build());
        playTone();
    }

    // A tone still playing is not started again.
    private void playTone() {
        if (player == null) {
            player = RingtoneManager.getRingtone(appContext,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        // getRingtone can return null, and then no tone plays.
        if (player != null && !player.isPlaying()) {
            player.play();
            new PlayerStopThread(this).start();
        }
    }

    /**
     * Texts, icon and intent of the notification for a message.
     */
    public interface NotificationProvider {
        String getTitle(EMMessage message);

        String getLatestText(EMMessage message, int senderCount, int messageCount);

        String getTickerText(EMMessage message);

        int getIconResId(EMMessage message);

        Intent getIntent(EMMessage message);
    }
}
