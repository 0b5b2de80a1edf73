/*
 * Stand-in for the Hyphenate chat server: the chat part of StandinServer, under /chat/ on the same port. The
 * com.hyphenate stand-in client (stubs/com/hyphenate) talks to it. Every answer is JSON:
 *
 *   POST /chat/login   user, password      -> {status:1, session}            | {status:0, error:"user"|"password"}
 *        a second login of the same user ends the first session: its next poll answers {status:1, conflict:true}
 *   POST /chat/logout  session
 *   POST /chat/join    session, room       -> {status:1, room:{id, name, owner}} | {status:0, error:"room"}
 *   POST /chat/leave   session, room
 *   GET  /chat/members room                -> {status:1, members:[user...]}
 *   POST /chat/send    session, msg        relays msg to every member of the room (chatType "ChatRoom") but the
 *                                          sender, or to the user named by "to" (chatType "Chat")
 *   GET  /chat/poll    session, wait (ms)  -> {status:1, conflict:false, messages:[msg...]}  (long poll)
 *                                          | {status:0, error:"session"}
 *
 * msg: {id, from, to, chatType: "Chat"|"ChatRoom", body: text, attrs: {name: number|string|object}, time: ms}.
 * Messages for a user wait in the user's mailbox until a session of the user polls them (so each user's
 * system-notice conversation "1" reaches them at their next login). The server side posts into a live's room
 * (postToRoom, from "admin") and into a user's conversation "1" (postToUser).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiPredicate;

class ChatHub {
    private final BiPredicate<String, String> accounts;
    private final Map<String, String> sessions = new HashMap<>(); // session -> user
    private final Map<String, String> current = new HashMap<>();  // user -> session
    private final Set<String> replaced = new LinkedHashSet<>();
    private final Map<String, List<JsonObject>> mailboxes = new HashMap<>();
    private final Map<String, JsonObject> rooms = new HashMap<>();
    private final Map<String, Set<String>> members = new HashMap<>();

    ChatHub(BiPredicate<String, String> accounts) {
        this.accounts = accounts;
    }

    String handle(String op, Map<String, String> p) throws InterruptedException {
        JsonObject out = new JsonObject();
        String session = p.getOrDefault("session", "");
        if (op.equals("login")) {
            String user = p.getOrDefault("user", "");
            if (!accounts.test(user, p.getOrDefault("password", ""))) {
                out.addProperty("status", 0);
                out.addProperty("error", accounts.test(user, null) ? "password" : "user");
                return out.toString();
            }
            synchronized (this) {
                String old = current.get(user);
                if (old != null) {
                    replaced.add(old);
                    sessions.remove(old);
                    StandinServer.log("chat: " + user + " logged in elsewhere, session " + old + " ends");
                }
                session = UUID.randomUUID().toString();
                sessions.put(session, user);
                current.put(user, session);
                notifyAll();
            }
            out.addProperty("status", 1);
            out.addProperty("session", session);
            return out.toString();
        }
        synchronized (this) {
            String user = sessions.get(session);
            if (op.equals("members")) {
                JsonArray list = new JsonArray();
                for (String m : members.getOrDefault(p.get("room"), new LinkedHashSet<String>())) {
                    list.add(m);
                }
                out.add("members", list);
            } else if (op.equals("poll") && replaced.remove(session)) {
                out.addProperty("conflict", true);
            } else if (user == null) {
                out.addProperty("status", 0);
                out.addProperty("error", "session");
                return out.toString();
            } else if (op.equals("logout")) {
                sessions.remove(session);
                current.remove(user);
                for (Set<String> m : members.values()) {
                    m.remove(user);
                }
            } else if (op.equals("join") || op.equals("leave")) {
                JsonObject room = rooms.get(p.get("room"));
                if (room == null) {
                    out.addProperty("status", 0);
                    out.addProperty("error", "room");
                    return out.toString();
                }
                if (op.equals("join")) {
                    members.get(p.get("room")).add(user);
                } else {
                    members.get(p.get("room")).remove(user);
                }
                out.add("room", room);
            } else if (op.equals("send")) {
                JsonObject msg = JsonParser.parseString(p.get("msg")).getAsJsonObject();
                msg.addProperty("from", user);
                msg.addProperty("time", System.currentTimeMillis());
                deliver(msg, user);
                out.addProperty("id", msg.get("id").getAsString());
            } else if (op.equals("poll")) {
                long until = System.currentTimeMillis() + Math.min(Long.parseLong(p.getOrDefault("wait", "0")), 25000);
                List<JsonObject> box = mailbox(user);
                while (box.isEmpty() && !replaced.contains(session) && System.currentTimeMillis() < until) {
                    wait(Math.max(1, until - System.currentTimeMillis()));
                }
                if (replaced.remove(session)) {
                    out.addProperty("conflict", true);
                } else {
                    JsonArray list = new JsonArray();
                    for (JsonObject m : box) {
                        list.add(m);
                    }
                    box.clear();
                    out.addProperty("conflict", false);
                    out.add("messages", list);
                }
            }
        }
        out.addProperty("status", 1);
        return out.toString();
    }

    synchronized void createRoom(String id, String name, String owner) {
        JsonObject room = new JsonObject();
        room.addProperty("id", id);
        room.addProperty("name", name);
        room.addProperty("owner", owner);
        rooms.put(id, room);
        members.put(id, new LinkedHashSet<String>());
    }

    /** A message of the server into a live's chat room, with the int attribute "type" and the object "dict". */
    synchronized void postToRoom(String room, int type, String body, Map<String, Object> dict) {
        JsonObject attrs = new JsonObject();
        attrs.addProperty("type", type);
        attrs.add("dict", StandinServer.GSON.toJsonTree(dict));
        deliver(message("admin", room, "ChatRoom", body, attrs), "admin");
    }

    /** A system notice into the user's conversation "1". */
    synchronized void postToUser(String user, String body, Map<String, Object> attrs) {
        deliver(message("1", user, "Chat", body, StandinServer.GSON.toJsonTree(attrs).getAsJsonObject()), "1");
    }

    private static JsonObject message(String from, String to, String chatType, String body, JsonObject attrs) {
        JsonObject msg = new JsonObject();
        msg.addProperty("id", UUID.randomUUID().toString());
        msg.addProperty("from", from);
        msg.addProperty("to", to);
        msg.addProperty("chatType", chatType);
        msg.addProperty("body", body);
        msg.add("attrs", attrs);
        msg.addProperty("time", System.currentTimeMillis());
        return msg;
    }

    private void deliver(JsonObject msg, String sender) {
        String to = msg.get("to").getAsString();
        if ("ChatRoom".equals(msg.get("chatType").getAsString())) {
            for (String m : members.getOrDefault(to, new LinkedHashSet<String>())) {
                if (!m.equals(sender)) {
                    mailbox(m).add(msg);
                }
            }
        } else {
            mailbox(to).add(msg);
        }
        StandinServer.log("chat: " + msg);
        notifyAll();
    }

    private List<JsonObject> mailbox(String user) {
        List<JsonObject> box = mailboxes.get(user);
        if (box == null) {
            mailboxes.put(user, box = new ArrayList<>());
        }
        return box;
    }
}
