/*
 * Stand-in for the app's own backend (the API server behind res/raw/app_config's api.v1.* keys) and, on the
 * same port, for the Hyphenate chat server (see ChatHub). Plain JDK HTTP server on 127.0.0.1, port from the
 * class-path resource standin.properties (server.host, server.port). State is kept in memory; ads, billboards,
 * prices, levels and the update offer come from standin/data.properties.
 *
 * Start:  java -cp target/classes standin.server.StandinServer     (tests: StandinServer.start())
 *
 * Paths:  /api/v1/<group>/<name>   the API keys api.v1.<group>.<name> (envelope {status 1 = success, msg, data};
 *                                  a missing or wrong token answers auth_status 0)
 *         /api/v1/live/getVersion  the update offer (flat object, no envelope)
 *         /chat/*                  the chat part (ChatHub)
 *         /files/<name>            uploaded images (addImg);  /static/<name>.png  generated pictures (avatars, ads)
 *         /ad/<n>, /share/<roomId> the ad pages and the share page;  /download/<name>.apk  the offered update
 *
 * Stand-in hooks (what the SMS gateway and the payment services would do):
 *   GET  /standin/sms?mobile=<mobile>   -> {"status":1,"data":"<last code sent to mobile>"}  (codes are also logged)
 *   GET  /standin/position?uid=<uid>    -> {"status":1,"data":"<lat>,<lng>"}  (as the user's last extendSession sent them)
 *   POST /standin/pay/paid  form or query parameter  order=<order id>
 *        order id = prepay_id of the WeChat answer of api.v1.redPacket.topup, or out_trade_no in the Alipay
 *        pay_info (whose notify_url names this endpoint). Credits the order's amount to the payer's balance
 *        once; answers {"status":1,"msg":..,"data":{"order":id,"balance":"<new balance>"}}, or status 0 for an
 *        unknown order.
 *   GET  /standin/ping  -> "standin"
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StandinServer {

    /** The request-sign salt and the chat-password salt, as the app's code has them (ApiUtils, MainActivity). */
    static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER", PASSWORD_SALT = "PASSWORD_SALT_PLACEHOLDER";
    private static StandinServer instance;
    private static String runningBase;

    final String host, base;
    final int port;
    final Properties data = new Properties();
    final ChatHub chat = new ChatHub(this::checkChatLogin);
    final Path files;
    final Random random = new Random();

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final Map<String, Order> orders = new HashMap<>();
    final List<String[]> reports = new ArrayList<>();
    int nextUid = 10001, nextRoom = 101, nextOrder = 1, nextFile = 1;

    static class User {
        String uid, mobile = "", openId = "", accessToken = "", refreshToken = "", token = "";
        String nickname = "", avatar = "", sex = "", job = "", city = "", province = "", area = "", sign = "";
        boolean editInfo, bindWx;
        long created = System.currentTimeMillis();
        float lat, lng;
        BigDecimal balance = BigDecimal.ZERO, income = BigDecimal.ZERO, sent = BigDecimal.ZERO, received = BigDecimal.ZERO;
        final Set<String> follows = new LinkedHashSet<>();
        final Map<String, BigDecimal> offers = new HashMap<>(); // sender uid -> amount given to this user
        final List<Map<String, Object>> history = new ArrayList<>(); // income records, newest first
        int lives;
        String lastLiveTime = "";
    }

    static class Room {
        String id, owner, title;
        int status; // 0 living, 2 ended
        long started = System.currentTimeMillis();
        BigDecimal subsidy = BigDecimal.ZERO;
        final Set<String> audience = new LinkedHashSet<>();
        final Map<String, BigDecimal> given = new HashMap<>();
    }

    static class Order {
        String id, uid;
        BigDecimal amount;
        boolean paid;
    }

    // ------------------------------------------------------------------------------------------ start

    StandinServer(String host, int port) throws IOException {
        this.host = host;
        this.port = port;
        this.base = "http://" + host + ":" + port + "/";
        this.files = Files.createTempDirectory("standin-files");
        try (InputStream in = resource("standin/data.properties")) {
            data.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    /** Serves until the process is stopped (the server's threads are daemons, so that tests can end). */
    public static void main(String[] args) throws IOException, InterruptedException {
        System.out.println("stand-in server at " + start() + (instance == null ? " (already running)" : ""));
        if (instance != null) {
            Thread.currentThread().join();
        }
    }

    /** Starts the server on the configured port, or reuses one that already answers there; returns its base URL. */
    public static synchronized String start() throws IOException {
        if (runningBase != null) {
            return runningBase;
        }
        Properties settings = new Properties();
        try (InputStream in = resource("standin.properties")) {
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        String host = settings.getProperty("server.host", "127.0.0.1");
        int port = Integer.parseInt(settings.getProperty("server.port", "18080"));
        String base = "http://" + host + ":" + port + "/";
        if (answers(base)) {
            return runningBase = base;
        }
        System.setProperty("java.awt.headless", "true");
        instance = new StandinServer(host, port);
        HttpServer http = HttpServer.create(new InetSocketAddress(host, port), 50);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", instance::handle);
        http.start();
        log("listening on " + base);
        return runningBase = base;
    }

    private static boolean answers(String base) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base + "standin/ping").openConnection();
            c.setConnectTimeout(1000);
            c.setReadTimeout(2000);
            return c.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    static InputStream resource(String name) throws IOException {
        InputStream in = StandinServer.class.getClassLoader().getResourceAsStream(name);
        return in != null ? in : new FileInputStream(new File("stubs", name));
    }

    static void log(String text) {
        System.out.println("[standin] " + text);
        System.out.flush();
    }

    // ------------------------------------------------------------------------------------------ HTTP

    static class Req {
        final Map<String, String> p = new HashMap<>();
        byte[] file;
        String fileName;

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req r = parse(ex);
            String json = null;
            if (path.startsWith("/api/v1/")) {
                String name = path.substring(8).replace('/', '.');
                synchronized (this) {
                    json = json(name.equals("live.getVersion") ? version() : api(name, r));
                }
                log(name + " <- " + r.p + "\n          -> " + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
            } else if (path.startsWith("/chat/")) {
                json = chat.handle(path.substring(6), r.p);
            } else if (path.startsWith("/standin/") && !path.equals("/standin/ping")) {
                synchronized (this) {
                    json = json(hook(path.substring(9), r));
                }
                log(path + " <- " + r.p + " -> " + json);
            }
            if (json != null) {
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else {
                serveFile(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query string, url-encoded form and multipart form (its file part kept as r.file). */
    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(ex.getRequestURI().getRawQuery(), r.p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        byte[] body = buf.toByteArray();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1), r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        }
        return r;
    }

    static void form(String s, Map<String, String> into) throws IOException {
        for (String pair : s == null ? new String[0] : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    static void multipart(byte[] body, byte[] boundary, Req r) {
        for (int at = indexOf(body, boundary, 0), next; at >= 0; at = next) {
            int start = at + boundary.length + 2; // past the boundary and its CRLF
            next = indexOf(body, boundary, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (fileName != null) {
                r.file = content;
                r.fileName = fileName;
            }
            if (name != null) {
                r.p.put(name, fileName != null ? fileName : new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        return i < 0 ? null : head.substring(i + key.length() + 3, head.indexOf('"', i + key.length() + 3));
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    void serveFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1), html = "text/html; charset=utf-8";
        Room room = room(name);
        if (path.startsWith("/files/") && !name.contains("..") && Files.exists(files.resolve(name))) {
            send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg", Files.readAllBytes(files.resolve(name)));
        } else if (path.startsWith("/static/") && name.endsWith(".png")) {
            // Any name under /static/ that ends in .png gets a picture drawn on request, so avatar
            // and ad URLs never answer 404 and no uploaded image is ever behind them. The hue
            // comes from name.hashCode(), so the same name always gives the same picture.
            send(ex, 200, "image/png", picture(name));
        } else if (path.startsWith("/ad/") && data.getProperty("ad." + name + ".title") != null) {
            send(ex, 200, html, page(data.getProperty("ad." + name + ".title"), data.getProperty("ad." + name + ".text", "")));
        } else if (path.startsWith("/share/") && room != null) {
            send(ex, 200, html, page(room.title, users.get(room.owner).nickname + (room.status == 0
                    ? " 正在直播，" + room.audience.size() + " 人在看" : " 的直播已结束")));
        } else if (path.equals("/download/" + apkName())) {
            // The offered .apk is a zip holding a single release.txt with the update's version
            // name and info, not an installable Android package, though it is sent with the
            // package MIME type, so an Android installer would refuse it.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("release.txt"));
                zip.write((data.getProperty("update.versionName") + "\n" + data.getProperty("update.info")).getBytes(StandardCharsets.UTF_8));
            }
            send(ex, 200, "application/vnd.android.package-archive", out.toByteArray());
        } else if (path.equals("/standin/ping")) {
            send(ex, 200, "text/plain", "standin".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    static byte[] page(String title, String text) {
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title
                + "</h2><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A 200x200 (for "ad-": 640x240) picture coloured after its name. */
    static byte[] picture(String name) throws IOException {
        boolean ad = name.startsWith("ad-");
        BufferedImage img = new BufferedImage(ad ? 640 : 200, ad ? 240 : 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.WHITE);
        g.fillOval(img.getWidth() / 2 - 50, img.getHeight() / 2 - 50, 100, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    synchronized Room room(String id) {
        return rooms.get(id);
    }

    String apkName() {
        return "MoJing-" + data.getProperty("update.versionName") + ".apk";
    }

    /** The update offer (AppUtils.getApiVersion's URL): a flat object read by UpdateParser. */
    Map<String, Object> version() {
        return map("url", base + "download/" + apkName(), "version", intData("update.version"),
                "versionName", data.getProperty("update.versionName"), "minVersionName", data.getProperty("update.minVersionName"),
                "updateType", intData("update.updateType"), "updateInfo", data.getProperty("update.info"));
    }

    // ------------------------------------------------------------------------------------------ JSON

    /** JSON text kept as it came (chat attributes sent by a client). */
    static class Raw {
        final String json;

        Raw(String json) {
            this.json = json;
        }
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    static String json(Object v) {
        StringBuilder sb = new StringBuilder();
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Raw) {
            sb.append(((Raw) v).json);
        } else if (v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else if (v instanceof Map) {
            String sep = "{";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                sb.append(sep).append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
                sep = ",";
            }
            sb.append(sep.equals("{") ? "{}" : "}");
        } else if (v instanceof Collection) {
            String sep = "[";
            for (Object e : (Collection<?>) v) {
                sb.append(sep).append(json(e));
                sep = ",";
            }
            sb.append(sep.equals("[") ? "[]" : "]");
        } else {
            sb.append('"');
            for (char c : v.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------------------------------ envelope

    static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> m = map("status", 1, "msg", msg);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    static Map<String, Object> fail(String msg) {
        return map("status", 0, "msg", msg);
    }

    static Map<String, Object> authFail() {
        return map("auth_status", 0, "status", 0, "msg", "登录已过期，请重新登录", "message", "登录已过期，请重新登录");
    }

    // ------------------------------------------------------------------------------------------ API

    Map<String, Object> api(String name, Req r) {
        switch (name) {
            case "user.sendLoginSms":
            case "user.sendBindSms": {
                String mobile = r.get("mobile");
                if (!mobile.matches("\\d{5,15}")) {
                    return fail("手机号码格式不正确");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                // The code is only written to the log and kept in smsCodes for the /standin/sms
                // hook, and no text message is sent to the phone, unlike an SMS gateway, which
                // delivers the code to the number.
                log("SMS to +" + (r.get("areaCode").isEmpty() ? "86" : r.get("areaCode")) + " " + mobile + ": 验证码 " + code);
                return ok("验证码已发送", null);
            }
            case "user.login": {
                if (!checkCode(r)) {
                    return fail("验证码错误");
                }
                User u = find(x -> x.mobile.equals(r.get("mobile")));
                if (u == null) {
                    u = newUser();
                    u.mobile = r.get("mobile");
                }
                return ok("登录成功", account(u));
            }
            case "user.loginByWx": {
                if (r.get("openId").isEmpty()) {
                    return fail("微信授权失败");
                }
                User u = find(x -> x.openId.equals(r.get("openId")));
                if (u == null) {
                    u = newUser();
                    u.openId = r.get("openId");
                    u.nickname = r.get("nickname");
                    u.avatar = r.get("avatar").isEmpty() ? u.avatar : r.get("avatar");
                    u.bindWx = true;
                }
                u.accessToken = r.get("access_token");
                u.refreshToken = r.get("refresh_token");
                Map<String, Object> m = ok("登录成功", u.mobile.isEmpty() ? map() : account(u));
                m.put("isRegedit", u.mobile.isEmpty() ? "1" : "0"); // "1": a phone must be bound first
                return m;
            }
            case "user.bindMobile": {
                User wx = find(x -> !x.openId.isEmpty() && x.openId.equals(r.get("openId")));
                if (wx == null) {
                    return fail("请先使用微信登录");
                }
                if (!checkCode(r)) {
                    return fail("验证码错误");
                }
                User u = find(x -> x.mobile.equals(r.get("mobile")));
                if (u != null && u != wx) { // the phone's account takes the WeChat login over
                    u.openId = wx.openId;
                    u.accessToken = wx.accessToken;
                    u.refreshToken = wx.refreshToken;
                    u.bindWx = true;
                    users.remove(wx.uid);
                } else {
                    u = wx;
                    u.mobile = r.get("mobile");
                }
                return ok("绑定成功", account(u));
            }
            case "user.getWxAppIdAndSecret":
                return ok("", map("appId", data.getProperty("wx.appId"), "secret", data.getProperty("wx.secret")));
        }
        User me = users.get(r.get("air_id"));
        if (me == null || me.token.isEmpty() || !me.token.equals(r.get("token"))) {
            return authFail();
        }
        User target = users.get(r.get("uid"));
        Room room = rooms.get(r.get("roomId"));
        switch (name) {
            case "user.loginout":
                me.token = "";
                return ok("已退出登录", null);
            case "user.extendSession":
                me.lat = (float) parseDouble(r.get("lat"));
                me.lng = (float) parseDouble(r.get("lng"));
                return ok("", null);
            case "user.bindWx":
                if (r.get("openId").isEmpty() || find(x -> x.openId.equals(r.get("openId")) && x != me) != null) {
                    return fail("该微信已绑定其他账号");
                }
                me.openId = r.get("openId");
                me.accessToken = r.get("access_token");
                me.refreshToken = r.get("refresh_token");
                me.bindWx = true;
                return ok("微信绑定成功", null);
            case "user.getUser": {
                if (target == null) {
                    return fail("用户不存在");
                }
                Room live = liveOf(target);
                Map<String, Object> user = baseBean(target);
                user.putAll(map("roomId", live == null ? "" : live.id, "isLive", live == null ? 0 : 1,
                        "isFollow", me.follows.contains(target.uid) ? 1 : 0, "liveNumber", target.lives, "vBack", "", "vNBack", ""));
                List<Object> offer = new ArrayList<>();
                for (Map<String, Object> b : page(contributors(target), 1, 3)) {
                    offer.add(map("uid", b.get("uid"), "offerMoney", b.get("offerMoney"), "avatar", b.get("avatar"),
                            "nickname", b.get("nickname"), "isVerified", 0, "vBack", "", "vNBack", ""));
                }
                return ok("", map("user", user, "offer", offer));
            }
            case "user.updateUser":
                if (target != me) {
                    return fail("只能修改自己的资料");
                }
                me.avatar = r.get("avatar");
                me.nickname = r.get("nickname");
                me.sex = r.get("sex");
                me.job = r.get("job");
                me.city = r.get("city");
                me.province = r.get("province");
                me.area = r.get("area");
                me.sign = r.get("sign");
                me.editInfo = true;
                return ok("保存成功", null);
            case "user.addImg": {
                if (r.file == null) {
                    return fail("没有收到图片");
                }
                String type = r.fileName.toLowerCase(), fileName = "img-" + (nextFile++)
                        + (type.endsWith(".png") ? ".png" : type.endsWith(".gif") ? ".gif" : ".jpg");
                try {
                    Files.write(files.resolve(fileName), r.file);
                } catch (IOException e) {
                    return fail("图片保存失败");
                }
                return ok("上传成功", map("img", map("result", true, "fileName", fileName, "url", base + "files/" + fileName)));
            }
            case "user.addFollow": {
                for (String fuid : r.get("fuid").split(",")) { // RecommendActivity follows its chosen users at once
                    User u = users.get(fuid);
                    if (fuid.isEmpty()) {
                        continue;
                    }
                    if (u == null || u == me) {
                        return fail(u == null ? "用户不存在" : "不能关注自己");
                    }
                    if (me.follows.add(u.uid)) {
                        notice(u, me, me.nickname + " 关注了你", "");
                    }
                }
                return ok("关注成功", null);
            }
            case "user.delFollow":
                me.follows.remove(r.get("fuid"));
                return ok("已取消关注", null);
            case "user.queryFollow":
            case "user.queryFans": {
                if (target == null) {
                    return fail("用户不存在");
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (User x : users.values()) {
                    if (name.equals("user.queryFollow") ? target.follows.contains(x.uid) : x.follows.contains(target.uid)) {
                        list.add(bean(x, me));
                    }
                }
                return ok("", paged(list, r));
            }
            case "user.search": {
                String key = r.get("keyword").trim().toLowerCase();
                List<Map<String, Object>> list = new ArrayList<>();
                for (User x : users.values()) {
                    if (!key.isEmpty() && (x.uid.equals(key) || x.nickname.toLowerCase().contains(key))) {
                        list.add(bean(x, me));
                    }
                }
                return ok("", paged(list, r));
            }
            case "user.recommendUser": {
                List<User> list = new ArrayList<>();
                for (User x : users.values()) {
                    if (x != me && !me.follows.contains(x.uid)) {
                        list.add(x);
                    }
                }
                list.sort(Comparator.comparingInt((User x) -> -fans(x)).thenComparingLong(x -> -x.created));
                List<Map<String, Object>> out = new ArrayList<>();
                for (User x : list.subList(0, Math.min(20, list.size()))) {
                    out.add(bean(x, me));
                }
                return ok("", out);
            }
            case "user.getUserByUids": {
                List<Object> list = new ArrayList<>();
                for (String uid : r.get("uids").split(",")) {
                    User u = users.get(uid.trim().replace("\"", ""));
                    if (u != null) {
                        list.add(liveUser(u));
                    }
                }
                return ok("", list);
            }
            case "user.getLevel": {
                User u = target == null ? me : target;
                int step = intData("level.step"), perYuan = intData("level.expPerYuan");
                int exp = u.sent.multiply(BigDecimal.valueOf(perYuan)).intValue();
                return ok("", Arrays.asList(map("title", "我的等级", "value", ""), map("title", "当前等级", "value", "Lv." + level(u)),
                        map("title", "当前经验", "value", String.valueOf(exp)), map("title", "距离升级", "value", (step - exp % step) + " 经验"),
                        map("title", "如何升级", "value", ""), map("title", "送出1元红包或弹幕", "value", "+" + perYuan + " 经验")));
            }
            case "user.queryMoneyForMeTop":
                return target == null ? fail("用户不存在") : ok("", paged(contributors(target), r));
            case "user.addReport":
                // A report is only added to the in-memory list and logged. Nothing here reviews it
                // or tells the reported user.
                reports.add(new String[]{me.uid, r.get("buid")});
                log("report by " + me.uid + " on " + r.get("buid"));
                return ok("举报成功，我们会尽快处理", null);
            case "user.queryHomeHot": {
                List<Room> living = new ArrayList<>();
                for (Room x : rooms.values()) {
                    if (x.status == 0) {
                        living.add(x);
                    }
                }
                living.sort(Comparator.comparingInt((Room x) -> -x.audience.size()).thenComparingLong(x -> -x.started));
                List<Map<String, Object>> list = new ArrayList<>();
                for (Room x : living) {
                    list.add(bean(users.get(x.owner), me));
                }
                return ok("", map("live", paged(list, r), "ad", ads()));
            }
            case "user.queryHomeFollow": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (String uid : me.follows) {
                    list.add(bean(users.get(uid), me));
                }
                list.sort(Comparator.comparingInt(b -> -(Integer) b.get("isLive")));
                return ok("", paged(list, r));
            }
            case "user.queryHomeBillboard": {
                List<Object> boards = new ArrayList<>();
                int preview = intData("billboard.preview");
                for (int i = 1; data.getProperty("billboard." + i + ".name") != null; i++) {
                    List<Map<String, Object>> all = billboard(String.valueOf(i), me);
                    boards.add(map("bid", String.valueOf(i), "bname", data.getProperty("billboard." + i + ".name"),
                            "isMore", all.size() > preview ? 1 : 0, "value", page(all, 1, preview)));
                }
                return ok("", boards);
            }
            case "user.queryBillboardById":
                if (data.getProperty("billboard." + r.get("bid") + ".name") == null) {
                    return fail("榜单不存在");
                }
                return ok("", paged(billboard(r.get("bid"), me), r));
            case "live.createLive": {
                if (liveOf(me) != null) {
                    end(liveOf(me));
                }
                room = new Room();
                room.id = String.valueOf(nextRoom++);
                room.owner = me.uid;
                room.title = r.get("title");
                rooms.put(room.id, room);
                me.lives++;
                me.lastLiveTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(room.started));
                chat.createRoom(room.id, room.title, me.uid);
                for (User fan : users.values()) {
                    if (fan.follows.contains(me.uid)) {
                        notice(fan, me, "你关注的 " + me.nickname + " 开始直播了：" + room.title, base + "share/" + room.id);
                    }
                }
                return ok("直播已创建", liveStream(room));
            }
            case "live.endLive":
                if (room == null || !room.owner.equals(me.uid)) {
                    return fail(room == null ? "直播不存在" : "只能结束自己的直播");
                }
                end(room);
                return ok("直播已结束", liveStream(room));
            case "live.clickLive": {
                if (room == null) {
                    return fail("直播不存在");
                }
                boolean join = "join".equals(r.get("action"));
                if (room.status == 0 && !room.owner.equals(me.uid) && (join ? room.audience.add(me.uid) : room.audience.remove(me.uid))) {
                    roomInfo(room);
                }
                return ok("", join ? liveInfo(room) : null);
            }
            case "live.share":
                return room == null ? fail("直播不存在") : ok("", base + "share/" + room.id);
            case "live.sendShareMsg":
                if (room == null) {
                    return fail("直播不存在");
                }
                chat.postToRoom(room.id, 3, "分享了直播", liveUser(me));
                return ok("", null);
            case "redPacket.topupBalance":
                return ok("", money(me.balance));
            case "redPacket.getRedPacketCenter": {
                List<Object> list = new ArrayList<>();
                for (String[] e : centre(r.get("type"))) {
                    list.add(map("amount", e[0], "price", e[1]));
                }
                return ok("", list);
            }
            case "redPacket.incomeInfo": {
                User u = target == null ? me : target;
                return ok("", map("income", money(u.income), "locked", 0, "percent", data.getProperty("income.percent")));
            }
            case "redPacket.getIncomeHistoryByUid":
                return ok("", page((target == null ? me : target).history, parseInt(r.get("page"), 1), parseInt(r.get("PageSize"), 20)));
            case "redPacket.topup": {
                BigDecimal price = parseMoney(r.get("total_fee"));
                if (!signed(r, me) || price == null || price.signum() <= 0) {
                    return fail(price == null || price.signum() <= 0 ? "金额不正确" : "签名错误");
                }
                Order o = new Order();
                o.id = "ST" + System.currentTimeMillis() + (nextOrder++);
                o.uid = me.uid;
                o.amount = price;
                for (String[] e : centre("TOPUP")) {
                    if (new BigDecimal(e[1]).compareTo(price) == 0) {
                        o.amount = new BigDecimal(e[0]);
                    }
                }
                orders.put(o.id, o);
                log("order " + o.id + " for " + me.uid + ": " + o.amount + " (" + r.get("trade_platform") + ", unpaid)");
                if ("alipay".equals(r.get("trade_platform"))) {
                    String info = "partner=\"" + data.getProperty("pay.partner") + "\"&out_trade_no=\"" + o.id
                            + "\"&subject=\"" + r.get("subject") + "\"&body=\"" + r.get("body") + "\"&total_fee=\""
                            + r.get("total_fee") + "\"&notify_url=\"" + base + "standin/pay/paid\"";
                    return ok("下单成功", map("pay_info", info + "&sign=\"" + md5(info + SIGN_SALT) + "\"&sign_type=\"MD5\"", "status", 1));
                }
                String nonce = UUID.randomUUID().toString().replace("-", ""), ts = String.valueOf(System.currentTimeMillis() / 1000);
                // Here prepay_id is this server's own order id and sign is an MD5 of a few fields
                // with SIGN_SALT, whereas in WeChat Pay the prepay_id is issued by WeChat's order
                // service. The order stays unpaid until /standin/pay/paid names it.
                return ok("下单成功", map("appid", data.getProperty("wx.appId"), "mch_id", data.getProperty("pay.partner"),
                        "prepay_id", o.id, "nonce_str", nonce, "timestamp", ts, "sign", md5(data.getProperty("wx.appId") + o.id + nonce + ts + SIGN_SALT),
                        "trade_type", "APP", "result_code", "SUCCESS", "return_code", "SUCCESS", "return_msg", "OK", "status", 1));
            }
            case "redPacket.send":
            case "redPacket.fireBullet": {
                boolean bullet = name.endsWith("fireBullet");
                BigDecimal amount = bullet ? new BigDecimal(data.getProperty("bullet.price")) : parseMoney(r.get("money"));
                User to = users.get(r.get("toUid"));
                if (!bullet && !signed(r, me)) {
                    return fail("签名错误");
                }
                if (amount == null || amount.signum() <= 0 || to == null || to == me) {
                    return fail(to == me ? "不能送给自己" : "参数错误");
                }
                if (me.balance.compareTo(amount) < 0) {
                    return fail("余额不足，请先充值");
                }
                me.balance = me.balance.subtract(amount);
                me.sent = me.sent.add(amount);
                to.income = to.income.add(amount);
                to.received = to.received.add(amount);
                to.offers.merge(me.uid, amount, BigDecimal::add);
                to.history.add(0, record("+" + money(amount), "收到 " + me.nickname + (bullet ? " 的弹幕" : " 的红包")));
                if (room != null && room.status == 0 && room.owner.equals(to.uid)) {
                    room.subsidy = room.subsidy.add(amount);
                    room.given.merge(me.uid, amount, BigDecimal::add);
                    if (bullet) {
                        chat.postToRoom(room.id, 4, r.get("message"), liveUser(me));
                    } else {
                        Map<String, Object> dict = liveUser(me);
                        dict.put("amount", money(amount));
                        dict.put("showGoldAnimation", amount.compareTo(new BigDecimal(data.getProperty("redpacket.goldAnimationFrom"))) >= 0 ? 1 : 0);
                        chat.postToRoom(room.id, 5, "", dict);
                    }
                    roomInfo(room);
                }
                return bullet ? ok("发送成功", null) : ok("红包已送出", map("topUpBalance", money(me.balance)));
            }
            case "redPacket.withdraw": {
                BigDecimal amount = parseMoney(r.get("money"));
                if (!signed(r, me) || amount == null || amount.signum() <= 0) {
                    return fail(amount == null || amount.signum() <= 0 ? "金额不正确" : "签名错误");
                }
                if (me.income.compareTo(amount) < 0) {
                    return fail("提现金额超过可提现收入");
                }
                // Withdrawal only lowers income and adds a history row. No money is paid out
                // anywhere, and the request this answer announces is not processed any further.
                me.income = me.income.subtract(amount);
                me.history.add(0, record("-" + money(amount), "提现"));
                return ok("", "提现申请已提交，金额 " + money(amount) + " 元");
            }
        }
        return fail("未知接口 " + name);
    }

    /** The stand-in hooks: the SMS inbox and the payment notification. */
    Map<String, Object> hook(String name, Req r) {
        if (name.equals("sms")) {
            String code = smsCodes.get(r.get("mobile"));
            return code == null ? fail("没有发给该号码的验证码") : ok("", code);
        }
        if (name.equals("position")) { // the position the user's last extendSession reported: "lat,lng"
            User u = users.get(r.get("uid"));
            return u == null ? fail("用户不存在") : ok("", u.lat + "," + u.lng);
        }
        Order o = orders.get(r.get("order"));
        if (!name.equals("pay/paid") || o == null) {
            return fail(o == null ? "订单不存在" : "unknown " + name);
        }
        User u = users.get(o.uid);
        if (!o.paid) {
            o.paid = true;
            u.balance = u.balance.add(o.amount);
            log("order " + o.id + " paid: balance of " + u.uid + " is " + money(u.balance));
        }
        return ok("支付成功", map("order", o.id, "balance", money(u.balance)));
    }

    // ------------------------------------------------------------------------------------------ helpers

    User find(Predicate<User> test) {
        for (User u : users.values()) {
            if (test.test(u)) {
                return u;
            }
        }
        return null;
    }

    User newUser() {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.nickname = "用户" + u.uid;
        u.avatar = base + "static/avatar-" + u.uid + ".png";
        users.put(u.uid, u);
        log("new user " + u.uid);
        return u;
    }

    /** The code last sent to the mobile; used up by a match. */
    boolean checkCode(Req r) {
        String code = smsCodes.get(r.get("mobile"));
        return code != null && code.equals(r.get("code")) && smsCodes.remove(r.get("mobile")) != null;
    }

    /**
     * ApiUtils.SignedRequest: md5(md5("Android" + ip + rand + total_fee + timestamp + token + uid) + salt); a "money"
     * sent beside it must be the signed total_fee.
     */
    static boolean signed(Req r, User me) {
        if (r.p.containsKey("money") && !r.get("money").equals(r.get("total_fee"))) {
            return false;
        }
        for (String ip : r.get("ip").isEmpty() ? new String[]{"", "null"} : new String[]{r.get("ip")}) {
            String raw = "Android" + ip + r.get("rand") + r.get("total_fee") + r.get("timestamp") + me.token + me.uid;
            if (md5(md5(raw) + SIGN_SALT).equals(r.get("sign"))) {
                return true;
            }
        }
        return false;
    }

    /** Chat login: the user exists and the password is MainActivity's md5(md5(uid) + salt) (null: user only). */
    synchronized boolean checkChatLogin(String uid, String password) {
        return users.containsKey(uid) && (password == null || md5(md5(uid) + PASSWORD_SALT).equals(password));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Room liveOf(User u) {
        for (Room room : rooms.values()) {
            if (room.status == 0 && room.owner.equals(u.uid)) {
                return room;
            }
        }
        return null;
    }

    void end(Room room) {
        room.status = 2;
        users.get(room.owner).lastLiveTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        roomInfo(room);
    }

    /** Type 1 message into the live's chat room: status, count, subsidy and the audience ranking. */
    void roomInfo(Room room) {
        List<Long> rank = new ArrayList<>();
        for (String uid : rankOf(room)) {
            rank.add(Long.parseLong(uid));
        }
        chat.postToRoom(room.id, 1, "", map("status", room.status, "count", String.valueOf(room.audience.size()),
                "subsidy", money(room.subsidy), "rank", rank));
    }

    /** The audience, biggest givers in this live first, then in order of arrival. */
    List<String> rankOf(Room room) {
        List<String> list = new ArrayList<>(room.audience);
        list.sort(Comparator.comparing((String uid) -> room.given.getOrDefault(uid, BigDecimal.ZERO)).reversed());
        return list;
    }

    /** A system notice into the user's conversation "1", with a link to a page ("" for none). */
    void notice(User to, User about, String text, String link) {
        chat.postToUser(to.uid, text, map("type", 1, "avatar", about.avatar, "username", about.nickname,
                "html5Name", link.isEmpty() ? "" : "去看看", "html5Url", link, "timestamp", String.valueOf(System.currentTimeMillis())));
    }

    int fans(User u) {
        int n = 0;
        for (User x : users.values()) {
            n += x.follows.contains(u.uid) ? 1 : 0;
        }
        return n;
    }

    int level(User u) {
        return 1 + u.sent.multiply(BigDecimal.valueOf(intData("level.expPerYuan"))).intValue() / intData("level.step");
    }

    Map<String, Object> baseBean(User u) {
        return map("uid", u.uid, "nickname", u.nickname, "avatar", u.avatar, "sex", u.sex, "job", u.job, "city", u.city,
                "province", u.province, "area", u.area, "sign", u.sign, "mobile", u.mobile, "level", String.valueOf(level(u)),
                "isVerified", 0, "fansNumber", fans(u), "followNumber", u.follows.size(), "isBindWx", u.bindWx, "openId", u.openId);
    }

    /** Account (login, bindMobile, loginByWx): a fresh token for every login. */
    Map<String, Object> account(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> m = baseBean(u);
        m.put("token", u.token);
        m.put("isEditUserInfo", u.editInfo);
        return m;
    }

    /** HotLiveBean of u as viewer sees it. */
    Map<String, Object> bean(User u, User viewer) {
        Room live = liveOf(u);
        return map("uid", u.uid, "nickname", u.nickname, "avatar", u.avatar, "sign", u.sign, "isVerified", 0, "vBack", "",
                "vNBack", "", "fansNumber", fans(u), "followNumber", u.follows.size(), "isFollow", viewer.follows.contains(u.uid) ? 1 : 0,
                "isLive", live == null ? 0 : 1, "roomId", live == null ? "" : live.id, "title", live == null ? "" : live.title,
                "coverUrl", u.avatar, "viewNumber", live == null ? 0 : live.audience.size(), "lastLiveTime", u.lastLiveTime,
                "type", 1, "offerMoney", "0", "timestamp", u.created);
    }

    /** LiveUser, also the "dict" of the room messages. */
    static Map<String, Object> liveUser(User u) {
        return map("username", u.nickname, "avatar", u.avatar, "uid", u.uid, "isVerified", 0);
    }

    Map<String, Object> liveInfo(Room room) {
        List<Object> rank = new ArrayList<>();
        for (String uid : rankOf(room)) {
            rank.add(liveUser(users.get(uid)));
        }
        // These playback addresses are only built as text. This server answers /hls/ and /flv/
        // paths with the 404 of serveFile, and it opens nothing on port 1935, so no stream can be
        // played from them.
        return map("Status", room.status, "ID", room.id, "Name", room.title, "Count", String.valueOf(room.audience.size()),
                "Subsidy", money(room.subsidy), "RtmpLiveUrl", "rtmp://" + host + ":1935/live/air-" + room.id,
                "HlsLiveUrl", base + "hls/air-" + room.id + ".m3u8", "HttpFlvLiveUrl", base + "flv/air-" + room.id + ".flv",
                "ChatRoomID", room.id, "ownerInfo", liveUser(users.get(room.owner)), "rankInfo", rank);
    }

    /** LiveStream: LiveInfo plus the publish URL and the stream description the broadcasting screen parses. */
    Map<String, Object> liveStream(Room room) {
        // The publish key is the first 12 hex characters of md5(room id + SIGN_SALT), so the same
        // room id always gets the same key. Nothing in this server receives a published stream,
        // and nothing checks the key.
        String key = md5(room.id + SIGN_SALT).substring(0, 12);
        Map<String, Object> m = liveInfo(room);
        m.put("RtmpPublishUrl", "rtmp://" + host + ":1935/live/air-" + room.id + "?key=" + key);
        m.put("StreamJSON", json(map("id", "live.air-" + room.id, "hub", "live", "title", "air-" + room.id, "publishKey", key,
                "publishSecurity", "static", "disabled", false, "hosts", map("publish", map("rtmp", host + ":1935"),
                        "play", map("rtmp", host + ":1935", "hls", host + ":" + port, "http", host + ":" + port)))));
        return m;
    }

    List<Object> ads() {
        List<Object> list = new ArrayList<>();
        for (int i = 1; data.getProperty("ad." + i + ".title") != null; i++) {
            list.add(map("pic", base + "static/ad-" + i + ".png", "type", 1, "url", base + "ad/" + i));
        }
        return list;
    }

    /** A billboard's users, best first: by money sent, money received, fans, or newest. */
    List<Map<String, Object>> billboard(String bid, User viewer) {
        String rank = data.getProperty("billboard." + bid + ".rank");
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (rank.equals("new") || score(u, rank).signum() > 0) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparing((User u) -> score(u, rank)).reversed().thenComparingLong(u -> -u.created));
        List<Map<String, Object>> out = new ArrayList<>();
        for (User u : list) {
            Map<String, Object> b = bean(u, viewer);
            if (rank.equals("sent") || rank.equals("received")) {
                b.put("type", 2);
                b.put("offerMoney", money(score(u, rank)));
            }
            out.add(b);
        }
        return out;
    }

    BigDecimal score(User u, String rank) {
        return rank.equals("sent") ? u.sent : rank.equals("received") ? u.received
                : BigDecimal.valueOf(rank.equals("fans") ? fans(u) : u.created);
    }

    /** Who gave u the most (HotLiveBean rows of type 2 with offerMoney). */
    List<Map<String, Object>> contributors(User u) {
        List<Map.Entry<String, BigDecimal>> list = new ArrayList<>(u.offers.entrySet());
        list.sort(Map.Entry.<String, BigDecimal>comparingByValue().reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> e : list) {
            Map<String, Object> b = bean(users.get(e.getKey()), u);
            b.put("type", 2);
            b.put("offerMoney", money(e.getValue()));
            out.add(b);
        }
        return out;
    }

    /** The red-packet centre entries of a type (SEND, TOPUP) as {amount, price}. */
    List<String[]> centre(String type) {
        List<String[]> list = new ArrayList<>();
        for (String e : data.getProperty("redpacket." + type.toLowerCase(), "").split(",")) {
            if (!e.trim().isEmpty()) {
                String[] ap = e.trim().split(":");
                list.add(new String[]{ap[0], ap[ap.length - 1]});
            }
        }
        return list;
    }

    static Map<String, Object> record(String amount, String desc) {
        return map("timestamp", System.currentTimeMillis(), "amount", amount, "desc", desc);
    }

    static <T> List<T> paged(List<T> list, Req r) {
        return page(list, parseInt(r.get("page"), 1), parseInt(r.get("pageSize"), 20));
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    int intData(String key) {
        return Integer.parseInt(data.getProperty(key));
    }

    static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static BigDecimal parseMoney(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
