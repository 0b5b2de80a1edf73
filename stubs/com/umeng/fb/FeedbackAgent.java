package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UMeng feedback SDK's FeedbackAgent. With no UMeng server, it keeps the
 * conversation and the user info in the app's SharedPreferences: replies in the order written,
 * each with its status; syncing marks the waiting ones sent and answers the kept conversation.
 */
public class FeedbackAgent {
    private static final Gson GSON = new Gson();
    private final SharedPreferences prefs;
    private boolean debug;

    public FeedbackAgent(Context context) {
        prefs = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
    }

    /** Logs each sync when on. */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** Marks the waiting replies sent and answers the conversation. */
    public synchronized List<Reply> sync() {
        List<Reply> replies = getReplies();
        for (Reply reply : replies) {
            reply.status = "sent";
        }
        prefs.edit().putString("replies", GSON.toJson(replies)).apply();
        if (debug) {
            Log.d("UMengFeedback", "synced " + replies.size() + " replies");
        }
        return replies;
    }

    /** Null until one is set. */
    public UserInfo getUserInfo() {
        return GSON.fromJson(prefs.getString("user_info", null), UserInfo.class);
    }

    public void setUserInfo(UserInfo userInfo) {
        prefs.edit().putString("user_info", GSON.toJson(userInfo)).apply();
    }

    /** True when there is user info to send. */
    public boolean updateUserInfo() {
        return getUserInfo() != null;
    }

    public synchronized List<Reply> getReplies() {
        List<Reply> replies = GSON.fromJson(prefs.getString("replies", "[]"), new TypeToken<List<Reply>>() {
        }.getType());
        return replies == null ? new ArrayList<Reply>() : replies;
    }

    /** Adds the user's text at the end of the conversation, waiting to be sent. */
    public synchronized void addUserReply(String content) {
        List<Reply> replies = getReplies();
        replies.add(new Reply(content, replies.isEmpty() ? "new_feedback" : "user_reply", "text_reply", "will_sent"));
        prefs.edit().putString("replies", GSON.toJson(replies)).apply();
    }
}
