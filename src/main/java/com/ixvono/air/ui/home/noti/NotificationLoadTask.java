/*
 * Loads the next batch of notification messages for NotificationPopup in the background.
 * doInBackground takes the id of the adapter's last item, or an empty id when the list is empty.
 * It then reads up to 20 more messages from the popup's conversation while holding a lock on it.
 * onPostExecute converts the batch and appends it to the adapter on the main thread.
 */
package com.ixvono.air.ui.home.noti;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.ixvono.air.bean.notification.Notification;
import com.hyphenate.chat.EMMessage;
import com.jalvalor.lib.util.CollectionUtils;

import java.util.List;

class NotificationLoadTask extends AsyncTask<Void, Void, List<EMMessage>> {

    final NotificationLoadListener listener;

    NotificationLoadTask(NotificationLoadListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<EMMessage> doInBackground(Void... params) {

        String lastMsgId = "";
        if (listener.popup.adapter.getItemCount() > 0) {
            Notification lastNotification = listener.popup.adapter.getItem(listener.popup.adapter.getItemCount() - 1);
            lastMsgId = lastNotification.getId();
        }
        List<EMMessage> list;
        synchronized (listener.popup.conversation) {
            list = listener.popup.conversation.loadMoreMsgFromDB(lastMsgId, 20);
            // The one-second sleep runs inside the lock, so another load on the same conversation
            // waits for it to finish.
            SystemClock.sleep(1000);
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<EMMessage> list) {
        showMessages(list);
    }

    protected void showMessages(List<EMMessage> list) {
        // The result may arrive after the popup closes. Nothing is updated if getActivity() is null
        // or unbind has cleared mRecyclerView.
        if (null == listener.popup.getActivity() || null == listener.popup.mRecyclerView) {
            return;
        }
        // An empty or null batch turns off further load-more requests.
        listener.popup.mRecyclerView.setHasMoreData(!CollectionUtils.isEmpty(list));
        List<Notification> notificationList = listener.popup.convertMessages(list);
        listener.popup.adapter.addAll(notificationList);
        listener.popup.mRecyclerView.finishLoading(true);
    }
}
