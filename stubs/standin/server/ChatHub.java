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
 *   POST /chat/send    session, id, to, chatType, body, attrs (JSON object)
 *                                          relays the message to every member of the room (chatType "ChatRoom")
 *                                          but the sender, or to the user named by "to" (chatType "Chat")
 *   GET  /chat/poll    session, wait (ms)  -> {status:1, conflict:false, messages:[msg...]}  (long poll)
 *                                          | {status:0, error:"session"}
 *
 * msg: {id, from, to, chatType: "Chat"|"ChatRoom", body: text, attrs: {name: number|string|object}, time: ms}.
 * Messages for a user wait in the user's mailbox until a session of the user polls them (so each user's
 * system-notice conversation "1" reaches them at their next login). The server side posts into a live's room
 * (postToRoom, from "admin") and into a user's conversation "1" (postToUser).
 */
package standin.server;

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
    private final Map<String, List<Map<String, Object>>> mailboxes = new HashMap<>();
    private final Map<String, Map<String, Object>> rooms = new HashMap<>();
    private final Map<String, Set<String>> members = new HashMap<>();

    ChatHub(BiPredicate<String, String> accounts) {
        this.accounts = accounts;
    }

    String handle(String op, Map<String, String> p) throws InterruptedException {
        String session = p.getOrDefault("session", "");
        if (op.equals("login")) {
            String user = p.getOrDefault("user", "");
            if (!accounts.test(user, p.getOrDefault("password", ""))) {
                return StandinServer.json(StandinServer.map("status", 0, "error", accounts.test(user, null) ? "password" : "user"));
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
            return StandinServer.json(StandinServer.map("status", 1, "session", session));
        }
        Map<String, Object> out = StandinServer.map("status", 1);
        synchronized (this) {
            String user = sessions.get(session);
            if (op.equals("members")) {
                out.put("members", members.getOrDefault(p.get("room"), new LinkedHashSet<String>()));
            } else if (op.equals("poll") && replaced.remove(session)) {
                out.put("conflict", true);
            } else if (user == null) {
                return StandinServer.json(StandinServer.map("status", 0, "error", "session"));
            } else if (op.equals("logout")) {
                sessions.remove(session);
                current.remove(user);
                for (Set<String> m : members.values()) {
                    m.remove(user);
                }
            } else if (op.equals("join") || op.equals("leave")) {
                if (!rooms.containsKey(p.get("room"))) {
                    return StandinServer.json(StandinServer.map("status", 0, "error", "room"));
                }
                if (op.equals("join")) {
                    members.get(p.get("room")).add(user);
                } else {
                    members.get(p.get("room")).remove(user);
                }
                out.put("room", rooms.get(p.get("room")));
            } else if (op.equals("send")) {
                deliver(message(p.get("id"), user, p.get("to"), p.get("chatType"), p.get("body"),
                        new StandinServer.Raw(p.getOrDefault("attrs", "{}"))), user);
            } else if (op.equals("poll")) {
                long until = System.currentTimeMillis() + Math.min(Long.parseLong(p.getOrDefault("wait", "0")), 25000);
                List<Map<String, Object>> box = mailbox(user);
                while (box.isEmpty() && !replaced.contains(session) && System.currentTimeMillis() < until) {
                    wait(Math.max(1, until - System.currentTimeMillis()));
                }
                out.put("conflict", replaced.remove(session));
                if (!(Boolean) out.get("conflict")) {
                    out.put("messages", new ArrayList<>(box));
                    box.clear();
                }
            }
        }
        return StandinServer.json(out);
    }

    synchronized void createRoom(String id, String name, String owner) {
        rooms.put(id, StandinServer.map("id", id, "name", name, "owner", owner));
        members.put(id, new LinkedHashSet<String>());
    }

    /** A message of the server into a live's chat room, with the int attribute "type" and the object "dict". */
    synchronized void postToRoom(String room, int type, String body, Map<String, Object> dict) {
        deliver(message(UUID.randomUUID().toString(), "admin", room, "ChatRoom", body,
                StandinServer.map("type", type, "dict", dict)), "admin");
    }

    /** A system notice into the user's conversation "1". */
    synchronized void postToUser(String user, String body, Map<String, Object> attrs) {
        deliver(message(UUID.randomUUID().toString(), "1", user, "Chat", body, attrs), "1");
    }

    private static Map<String, Object> message(String id, String from, String to, String chatType, String body, Object attrs) {
        return StandinServer.map("id", id, "from", from, "to", to, "chatType", chatType, "body", body, "attrs", attrs,
                "time", System.currentTimeMillis());
    }

    private void deliver(Map<String, Object> msg, String sender) {
        String to = (String) msg.get("to");
        if ("ChatRoom".equals(msg.get("chatType"))) {
            for (String m : members.getOrDefault(to, new LinkedHashSet<String>())) {
                if (!m.equals(sender)) {
                    mailbox(m).add(msg);
                }
            }
        } else {
            mailbox(to).add(msg);
        }
        StandinServer.log("chat: " + StandinServer.json(msg));
        notifyAll();
    }

    private List<Map<String, Object>> mailbox(String user) {
        return mailboxes.computeIfAbsent(user, u -> new ArrayList<>());
    }
}
