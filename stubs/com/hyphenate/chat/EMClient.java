/*
 * Stand-in for the Hyphenate SDK's com.hyphenate.chat.EMClient: logs in to the chat part of the stand-in server
 * (standin.server.ChatHub, at server.host:server.port of the class-path resource standin.properties) over HTTP,
 * polls it on a background thread and hands what arrives to the chat manager's listeners. When the server
 * reports that the same user logged in elsewhere, the connection listeners get
 * onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE).
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager(this);
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private String base;
    private boolean debug;
    EMOptions options;
    volatile String session, currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        this.options = options;
        base = standin.StandinSettings.server() + "chat/";
    }

    public void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** True while this client holds a chat session. */
    public boolean isLoggedInBefore() {
        // Nothing outlives the process, so after a restart this is false, whereas the real SDK
        // remembers an earlier login and reports true when auto-login is on.
        return session != null;
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        background(new Runnable() {
            @Override
            public void run() {
                JSONObject answer;
                try {
                    // A second login while a session is held simply replaces it, while the real
                    // SDK rejects it with an already-logged-in error.
                    answer = call("login", "user", username, "password", password);
                } catch (Exception e) {
                    callback.onError(EMError.NETWORK_ERROR, String.valueOf(e));
                    return;
                }
                if (answer.optInt("status") != 1) {
                    boolean noUser = "user".equals(answer.optString("error"));
                    callback.onError(noUser ? EMError.USER_NOT_FOUND : EMError.USER_AUTHENTICATION_FAILED,
                            noUser ? "user not found" : "invalid password");
                    return;
                }
                if (!username.equals(currentUser)) {
                    // Conversations exist only in memory, so switching to another user empties
                    // them, whereas the real SDK keeps each user's history on disk.
                    chatManager.clear();
                }
                currentUser = username;
                session = answer.optString("session");
                startPolling(session);
                callback.onSuccess();
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
            }
        });
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        // unbindToken is ignored because this client registers no push token to unbind.
        final String ended = session;
        session = null;
        // cleared here, not on the background thread, so that a login right after keeps its conversations
        chatManager.clear();
        currentUser = null;
        background(new Runnable() {
            @Override
            public void run() {
                try {
                    call("logout", "session", ended);
                } catch (Exception e) {
                    debug("logout: " + e);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    private void startPolling(final String mySession) {
        Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mySession.equals(session)) {
                    try {
                        JSONObject answer = call("poll", "session", mySession, "wait", "20000");
                        if (!mySession.equals(session)) {
                            return; // logged out or logged in again meanwhile
                        }
                        if (answer.optBoolean("conflict") || answer.optInt("status") != 1) {
                            session = null;
                            for (EMConnectionListener listener : connectionListeners) {
                                listener.onDisconnected(answer.optBoolean("conflict")
                                        ? EMError.USER_LOGIN_ANOTHER_DEVICE : EMError.USER_NOT_LOGIN);
                            }
                            return;
                        }
                        JSONArray list = answer.optJSONArray("messages");
                        List<EMMessage> messages = new ArrayList<>();
                        for (int i = 0; list != null && i < list.length(); i++) {
                            messages.add(EMMessage.fromJson(list.getJSONObject(i)));
                        }
                        if (!messages.isEmpty()) {
                            chatManager.received(messages);
                        }
                    } catch (IOException | JSONException e) {
                        debug("poll: " + e);
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException ie) {
                            return;
                        }
                    }
                }
            }
        }, "EMClient-poll");
        poller.setDaemon(true);
        poller.start();
    }

    void background(Runnable task) {
        Thread thread = new Thread(task, "EMClient-call");
        thread.setDaemon(true);
        thread.start();
    }

    /** POSTs the form to base + op and answers the JSON object the server sends. */
    JSONObject call(String op, String... keyValues) throws IOException, JSONException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1] == null ? "" : keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base + op).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(30000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        String text = body.toString("UTF-8");
        debug(op + " -> " + text);
        return new JSONObject(text);
    }

    void debug(String text) {
        if (debug) {
            System.out.println("[EMClient] " + text);
        }
    }
}
