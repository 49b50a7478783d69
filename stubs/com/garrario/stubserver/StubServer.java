// Stand-in replacement of the app's REST server for runs and tests: in-memory state, answers computed from requests.
// It plays the image host too: uploaded files and the ad pictures, also as the app's HTTP proxy (by path).
package com.garrario.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okio.Buffer;

/**
 * Rules: tokens are 32 random hex chars (Authorization header, raw); expire/refreshExpire are epoch seconds.
 * SMS codes have 4 digits, are printed to System.out, valid 10 minutes and used once.
 * WeChat stand-in: the auth code text is the WeChat identity (openid = text after the last ':').
 * The private directory (pid 0) of a user is User.privateWorks; a work's no_private is 0 when it is listed there.
 */
public class StubServer {
    private static final String TAG = "StubServer";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RND = new SecureRandom();
    private static final Map<String, String[]> SMS = new ConcurrentHashMap<>(); // phone -> {code, sentAtMs}
    private static final long SMS_VALID_MS = 10 * 60 * 1000L;
    private static final String[] TYPES = {"有声书", "播客", "脱口秀", "情感生活", "知识分享"}; // tid = index + 1
    private static final String[] FEEDBACK_TYPES = {"功能建议", "使用问题", "其他"}; // typeId = index + 1
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    private static final byte[] VIDEO = "stub video: not a real stream".getBytes(StandardCharsets.UTF_8);
    private static final byte[] APK = dummyApk();
    /** The pictures the ad answer names: plain placeholders, one solid colour each. */
    private static final Map<String, byte[]> AD_PICTURES = new HashMap<>();

    static {
        AD_PICTURES.put("/ad/splash.png", png(720, 1280, 0x3F51B5));
        AD_PICTURES.put("/ad/banner_web.png", png(690, 280, 0xFF9800));
        AD_PICTURES.put("/ad/banner_video.png", png(690, 280, 0x009688));
    }

    private static volatile long accessSeconds = 2 * 3600L;
    private static volatile long refreshSeconds = 30 * 24 * 3600L;
    private static volatile JsonObject newest = version(1, "1.0.0", 0, 0);
    /** User.userConf.programNum: how many programs (besides pid 0) a user may create. */
    public static volatile int programNum = 5;

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<Integer, Program> programs = new LinkedHashMap<>();
    public final Map<Integer, Work> works = new LinkedHashMap<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    public final List<ExportLog> exportLog = new ArrayList<>();
    /** Last active_info report per android_id (else device, else "unknown"). */
    public final Map<String, JsonObject> deviceReports = new LinkedHashMap<>();
    /** share token -> "work:&lt;workId&gt;" or "program:&lt;pid&gt;". */
    public final Map<String, String> shares = new LinkedHashMap<>();
    public final Map<Integer, StoredFile> files = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, WxPending> wxPending = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private int userSeq = 10000, pidSeq, workSeq, noticeSeq, fileSeq, feedbackSeq;
    private HttpServer server;
    private ExecutorService executor;

    public static class User {
        public int userId, fileId;
        public String phone, username = "", avatar = "", channelId = "", wxOpenId;
        public final List<Integer> privateWorks = new ArrayList<>();
        public final List<Notice> notices = new ArrayList<>();
    }

    public static class Program {
        public int pid, userId, tid, fileId;
        public String name, cover = "";
        public final List<Integer> works = new ArrayList<>();
    }

    public static class Work {
        public int workId, userId, duration, tabNums, cutNums;
        public String workName, workDescribe, path = "", cutInfo = "0,0", lrcInfo = "[\"\"]", tabInfo = "", tb = "", updateTime;
        public byte[] encodeData;
    }

    public static class Notice {
        public int noticeId, handle;
        public String createTime, title, content, butText;
    }

    public static class Feedback {
        public int feedbackId, userId, typeId;
        public String text;
        public final List<StoredFile> files = new ArrayList<>();
    }

    public static class ExportLog {
        public int userId, workId, status;
        public String email, time;
    }

    public static class StoredFile {
        public int fileId;
        public String field, originalName, fileName;
        public byte[] bytes;
    }

    private static class Session {
        int userId;
        long expireMs, refreshMs;
    }

    private static class WxPending {
        String openId, nickname, headimgurl;
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] segs;
        final boolean auth;
        final Handler h;

        Route(String method, String path, boolean auth, Handler h) {
            this.method = method;
            this.segs = path.split("/");
            this.auth = auth;
            this.h = h;
        }
    }

    /** One request: query, form, multipart text fields and top-level JSON values all land in params. */
    private static class Req {
        final String method, path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> pathParams = new HashMap<>();
        final List<StoredFile> parts = new ArrayList<>();
        final String auth;
        JsonObject json;
        User user;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            auth = ex.getRequestHeaders().getFirst("Authorization");
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            ct = ct == null ? "" : ct.toLowerCase();
            if (ct.startsWith("multipart/")) {
                parseMultipart(body, MediaType.parse(ex.getRequestHeaders().getFirst("Content-Type")).parameter("boundary"));
            } else if (ct.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (body.length > 0) { // JSON body, whatever the Content-Type (PUT sends text/plain)
                String text = new String(body, StandardCharsets.UTF_8);
                try {
                    json = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    if (!text.contains("=")) throw new Fail(400, "body is not a JSON object");
                    parseForm(text);
                    return;
                }
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        }

        private void parseForm(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                params.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) throws IOException {
            if (boundary == null) throw new Fail(400, "multipart boundary missing");
            try (MultipartReader reader = new MultipartReader(new Buffer().write(body), boundary)) {
                MultipartReader.Part part;
                while ((part = reader.nextPart()) != null) {
                    String cd = part.headers().get("Content-Disposition");
                    String name = attr(cd, "name"), fileName = attr(cd, "filename");
                    byte[] bytes = part.body().readByteArray();
                    if (fileName == null) {
                        params.put(name, new String(bytes, StandardCharsets.UTF_8));
                    } else {
                        StoredFile f = new StoredFile();
                        f.field = name;
                        f.originalName = fileName;
                        f.bytes = bytes;
                        parts.add(f);
                    }
                }
            }
        }

        private static String attr(String cd, String key) {
            if (cd == null) return null;
            Matcher m = Pattern.compile("(?:^|;)\\s*" + key + "=\"([^\"]*)\"").matcher(cd);
            return m.find() ? m.group(1) : null;
        }

        String str(String k) {
            String v = params.get(k);
            return v == null || v.equals("null") ? null : v;
        }

        int num(String k, int def) {
            String v = str(k);
            if (v == null || v.trim().isEmpty()) return def;
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, k + " 参数错误");
            }
        }

        int pathNum(String k) {
            return Integer.parseInt(pathParams.get(k));
        }

        List<StoredFile> files(String field) {
            List<StoredFile> out = new ArrayList<>();
            for (StoredFile f : parts) if (field.equals(f.field)) out.add(f);
            return out;
        }
    }

    // ---------------------------------------------------------------- API for runs and tests

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, TAG);
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::serve);
        s.routes();
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code made for phone (spaces ignored), or null. */
    public static String lastSmsCode(String phone) {
        String[] s = SMS.get(phone.replace(" ", ""));
        return s == null ? null : s[0];
    }

    /** Lifetimes of tokens issued from now on; 0 or less gives tokens that are already expired. */
    public static void setTokenLifetimes(long accessSecs, long refreshSecs) {
        accessSeconds = accessSecs;
        refreshSeconds = refreshSecs;
    }

    /** The newest version the version endpoint offers (isForced 0/1). */
    public static void setNewestVersion(int versionCode, String versionName, int isForced, int minBelowVersionCode) {
        newest = version(versionCode, versionName, isForced, minBelowVersionCode);
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("StubServer listening on " + s.baseUrl());
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- routing

    private void routes() {
        // static paths first; ":x" segments only match integers
        route("GET", "v1/user/info", true, r -> userJson(r.user));
        route("POST", "v1/user/save", true, this::userSave);
        route("GET", "v1/refresh_token", false, this::refreshToken);
        route("GET", "v1/ad", false, r -> ad());
        route("POST", "v1/code", false, this::smsCode);
        route("POST", "v1/login", false, this::login);
        route("GET", "v1/version", false, this::versionInfo);
        route("POST", "v1/active_info", false, this::activeInfo);
        route("GET", "v1/user/message", true, this::noticeList);
        route("PUT", "v1/user/message/read", true, this::noticeRead);
        route("PUT", "v1/user/message/read_all", true, this::noticeReadAll);
        route("GET", "v1/feedback/types", true, r -> feedbackTypes());
        route("POST", "v1/feedback/insert", true, this::feedbackInsert);
        route("POST", "v1/share/get_enc_str", true, this::shareWork);
        route("POST", "v1/share/get_program_enc_str", true, this::shareProgram);
        route("GET", "v1/works/program", true, this::getPrograms);
        route("POST", "v1/works/program/insert", true, this::programInsert);
        route("POST", "v1/works/program/save", true, this::programSave);
        route("POST", "v1/works/program/insert_relation", true, this::insertRelation);
        route("GET", "v1/works/program_type", true, r -> programTypes());
        route("POST", "v1/works/save_work", true, this::workSave);
        route("POST", "v1/works/update_work_info", true, this::updateWorkInfo);
        route("POST", "v1/works/copy_work", true, this::copyWork);
        route("POST", "v1/works/sort", true, this::workSort);
        route("GET", "v1/works/export/last_log", true, this::exportLastLog);
        route("PUT", "v1/works/export", true, this::export);
        route("PUT", "v1/works/save_tb", true, this::saveTb);
        route("GET", "v1/works/get_tb/:work_id", true, r -> ownWork(r.user, r.pathNum("work_id")).tb);
        route("GET", "v1/works/get_program_works/:pid", true, this::programWorks);
        route("GET", "v1/works/program/:pid", true, r -> programJson(ownProgram(r.user, r.pathNum("pid")), -1));
        route("GET", "v1/works/relation_program/:work_id", true, this::relation);
        route("GET", "v1/works/item/:pid/:work_id", true, this::programItem);
        route("DELETE", "v1/works/program/:pid/:work_id", true, this::delProgramItem);
        route("GET", "v1/works/:work_id", true, r -> workJson(ownWork(r.user, r.pathNum("work_id")), 0));
    }

    private void route(String method, String path, boolean auth, Handler h) {
        routes.add(new Route(method, path, auth, h));
    }

    private Route match(Req r) {
        String[] segs = r.path.split("/");
        for (Route rt : routes) {
            if (!rt.method.equals(r.method) || rt.segs.length != segs.length) continue;
            Map<String, String> vars = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                if (rt.segs[i].startsWith(":")) {
                    ok = segs[i].matches("-?\\d{1,9}");
                    vars.put(rt.segs[i].substring(1), segs[i]);
                } else {
                    ok = rt.segs[i].equals(segs[i]);
                }
            }
            if (ok) {
                r.pathParams.putAll(vars);
                return rt;
            }
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] picture = picture(path);
            if (picture != null || ex.getRequestURI().isAbsolute()) { // the image host, directly or as the app's HTTP proxy
                String type = URLConnection.guessContentTypeFromName(path);
                System.out.println(TAG + " " + ex.getRequestMethod() + " " + ex.getRequestURI() + (picture == null ? " -> 404" : " -> picture"));
                send(ex, picture == null ? 404 : 200, type == null ? "application/octet-stream" : type, picture == null ? new byte[0] : picture);
                return;
            }
            if (path.startsWith("/static/") || path.startsWith("/download/")) {
                serveStatic(ex, path);
                return;
            }
            int code = 200;
            String msg = "success";
            Object data = null;
            try {
                Req r = new Req(ex);
                Route rt = match(r);
                if (rt == null) throw new Fail(404, "not found: " + r.method + " " + r.path);
                synchronized (this) {
                    if (rt.auth) r.user = authUser(r.auth);
                    data = rt.h.handle(r);
                }
            } catch (Fail f) {
                code = f.code;
                msg = f.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                code = 500;
                msg = String.valueOf(e);
            }
            JsonObject env = new JsonObject();
            env.addProperty("code", code);
            env.addProperty("msg", msg);
            env.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
            System.out.println(TAG + " " + ex.getRequestMethod() + " " + path + " -> " + code + " " + msg);
            send(ex, 200, "application/json;charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveStatic(HttpExchange ex, String path) throws IOException {
        if (path.equals("/static/ad.html")) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>生音活动</title></head>"
                    + "<body><h1>生音活动</h1><p>在生音，做自己的主播</p></body></html>";
            send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/static/ad.mp4")) {
            send(ex, 200, "video/mp4", VIDEO);
        } else if (path.equals("/static/wx_head.png")) {
            send(ex, 200, "image/png", PNG);
        } else if (path.startsWith("/download/") && path.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", APK);
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A file uploaded here at the path it was handed back under, or an ad picture; else null. */
    private synchronized byte[] picture(String path) {
        for (StoredFile f : files.values()) if (path.equals("/" + f.fileName)) return f.bytes;
        return AD_PICTURES.get(path);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, ex.getRequestMethod().equals("HEAD") ? -1 : bytes.length);
        if (!ex.getRequestMethod().equals("HEAD")) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    // ---------------------------------------------------------------- auth and accounts

    private Session session(String token) {
        if (token == null || token.trim().isEmpty()) throw new Fail(401, "token is empty");
        Session s = sessions.get(token.trim());
        if (s == null) throw new Fail(401, "token is invalid");
        return s;
    }

    private User authUser(String token) {
        Session s = session(token);
        if (System.currentTimeMillis() >= s.expireMs) throw new Fail(401, "token expired");
        return existingUser(s.userId);
    }

    private User existingUser(int userId) {
        User u = users.get(userId);
        if (u == null) throw new Fail(404, "record not found");
        return u;
    }

    private JsonObject issueToken(User u) {
        long now = System.currentTimeMillis();
        Session s = new Session();
        s.userId = u.userId;
        s.expireMs = now + accessSeconds * 1000;
        s.refreshMs = now + refreshSeconds * 1000;
        String token = hex(16);
        sessions.put(token, s);
        return tokenJson(token, String.valueOf(s.expireMs / 1000), String.valueOf(s.refreshMs / 1000), "");
    }

    private static JsonObject tokenJson(String token, String expire, String refreshExpire, String code) {
        return obj("token", token, "expire", expire, "refreshExpire", refreshExpire, "code", code,
                "key", "", "headimgurl", "", "nickname", "");
    }

    private Object refreshToken(Req r) {
        Session s = session(r.auth);
        if (System.currentTimeMillis() >= s.refreshMs) throw new Fail(401, "refresh token expired");
        User u = existingUser(s.userId);
        sessions.remove(r.auth.trim());
        return issueToken(u);
    }

    private Object smsCode(Req r) {
        String phone = r.str("phone") == null ? "" : r.str("phone").replace(" ", "");
        if (!phone.matches("1\\d{10}")) throw new Fail(400, "手机号格式错误");
        int type = r.num("sms_type", 1);
        if (type != 1 && type != 2) throw new Fail(400, "sms_type 参数错误");
        String code = String.format("%04d", RND.nextInt(10000));
        SMS.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("SMS code for " + phone + ": " + code);
        return "验证码已发送";
    }

    private Object login(Req r) {
        String phone = r.str("phone"), code = r.str("code"), key = r.str("key"), channelId = r.str("channelId");
        if (code == null || code.isEmpty()) throw new Fail(400, "code is empty");
        if (phone == null || phone.trim().isEmpty()) { // WeChat: the auth code text is the identity
            String openId = code.substring(code.lastIndexOf(':') + 1).trim();
            if (openId.isEmpty()) throw new Fail(400, "微信授权失败");
            for (User u : users.values()) {
                if (openId.equals(u.wxOpenId)) {
                    if (channelId != null) u.channelId = channelId;
                    return issueToken(u);
                }
            }
            WxPending p = new WxPending();
            p.openId = openId;
            p.nickname = "微信用户" + (openId.length() > 4 ? openId.substring(openId.length() - 4) : openId);
            p.headimgurl = baseUrl() + "static/wx_head.png";
            String k = hex(8);
            wxPending.put(k, p);
            return obj("token", "", "expire", "", "refreshExpire", "", "code", "bp",
                    "key", k, "headimgurl", p.headimgurl, "nickname", p.nickname);
        }
        phone = phone.replace(" ", "");
        String[] sent = SMS.get(phone);
        if (sent == null || !sent[0].equals(code.trim())) throw new Fail(400, "验证码错误");
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > SMS_VALID_MS) throw new Fail(400, "验证码已过期");
        WxPending p = null;
        if (key != null && !key.isEmpty()) {
            p = wxPending.get(key);
            if (p == null) throw new Fail(400, "微信授权已失效,请重新登录");
        }
        SMS.remove(phone);
        User u = userByPhone(phone);
        if (u == null) u = newUser(phone);
        if (p != null) {
            wxPending.remove(key);
            for (User o : users.values()) if (p.openId.equals(o.wxOpenId)) o.wxOpenId = null;
            u.wxOpenId = p.openId;
            if (u.username.isEmpty()) u.username = p.nickname;
            if (u.avatar.isEmpty()) u.avatar = p.headimgurl; // fileId 0: the app loads it as a full URL
        }
        if (channelId != null) u.channelId = channelId;
        return issueToken(u);
    }

    private User newUser(String phone) {
        User u = new User();
        u.userId = ++userSeq;
        u.phone = phone;
        users.put(u.userId, u);
        long now = System.currentTimeMillis();
        addNotice(u, now - 2 * 86400000L, "欢迎来到生音", "在生音，做自己的主播。创建节目，开始录制你的第一个作品吧。", null);
        addNotice(u, now - 86400000L, "新手指引", "在设置里可以随时查看新手指引。", "去看看");
        addNotice(u, now, "作品导出", "作品可以通过邮箱导出为音频文件。", null);
        return u;
    }

    private void addNotice(User u, long time, String title, String content, String butText) {
        Notice n = new Notice();
        n.noticeId = ++noticeSeq;
        n.createTime = date(time);
        n.title = title;
        n.content = content;
        n.butText = butText;
        u.notices.add(n);
    }

    private static JsonObject userJson(User u) {
        return obj("userId", u.userId, "username", u.username, "phone", u.phone, "avatar", u.avatar,
                "fileId", u.fileId, "userConf", obj("programNum", programNum));
    }

    private Object userSave(Req r) {
        String name = r.str("username") == null ? "" : r.str("username").trim();
        int len = name.codePointCount(0, name.length());
        if (len < 2 || len > 10) throw new Fail(400, "昵称长度为2-10个字符");
        r.user.username = name;
        List<StoredFile> avatar = r.files("avatar");
        if (!avatar.isEmpty()) {
            StoredFile f = store(avatar.get(0), "avatar");
            r.user.avatar = f.fileName;
            r.user.fileId = f.fileId;
        }
        return userJson(r.user);
    }

    private Object activeInfo(Req r) {
        JsonObject report = r.json != null ? r.json : GSON.toJsonTree(r.params).getAsJsonObject();
        String id = r.str("android_id") != null ? r.str("android_id") : r.str("device") != null ? r.str("device") : "unknown";
        deviceReports.put(id, report);
        return "success";
    }

    // ---------------------------------------------------------------- ads, version, notices, feedback

    private JsonObject ad() {
        JsonArray p1 = new JsonArray(), p2 = new JsonArray();
        p1.add(obj("name", "开屏", "url", "ad/splash.png", "link", "", "jumpType", 0));
        p2.add(obj("name", "生音活动", "url", "ad/banner_web.png", "link", baseUrl() + "static/ad.html", "jumpType", 2));
        p2.add(obj("name", "生音视频", "url", "ad/banner_video.png", "link", baseUrl() + "static/ad.mp4", "jumpType", 4));
        return obj("p1", p1, "p2", p2);
    }

    /**
     * The version answer is always the newest version: when its code is not above the client's
     * versionCode the client sees no new version (status 1, versionCode &lt;= its own).
     */
    private static JsonObject version(int code, String name, int isForced, int minBelow) {
        return obj("status", 1, "versionCode", code, "versionName", name, "isForced", isForced,
                "minBelowVersionCode", minBelow, "modifyContent", "1.修复已知问题\\r\\n2.优化使用体验",
                "apkSize", (APK.length + 1023) / 1024, "apkMd5", md5(APK));
    }

    private Object versionInfo(Req r) {
        JsonObject v = newest.deepCopy();
        System.out.println(TAG + " version check: client " + r.str("versionCode") + ", newest " + v.get("versionCode"));
        v.addProperty("downloadPath", baseUrl() + "download");
        v.addProperty("downloadUrl", baseUrl() + "download/shengyin_" + v.get("versionName").getAsString() + ".apk");
        return v;
    }

    private Object noticeList(Req r) {
        int size = Math.max(1, r.num("page_size", 10)), index = Math.max(1, r.num("page_index", 1));
        List<Notice> all = new ArrayList<>(r.user.notices);
        Collections.reverse(all); // newest first
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
            Notice n = all.get(i);
            JsonObject o = obj("noticeId", n.noticeId, "createTime", n.createTime, "title", n.title,
                    "content", n.content, "handle", n.handle);
            if (n.butText != null) o.add("extraInfo", obj("butText", n.butText));
            list.add(o);
        }
        return obj("count", all.size(), "list", list);
    }

    private Object noticeRead(Req r) {
        int id = r.num("notice_id", 0);
        for (Notice n : r.user.notices) {
            if (n.noticeId == id) {
                n.handle = 1;
                return true;
            }
        }
        throw new Fail(404, "record not found");
    }

    private Object noticeReadAll(Req r) {
        for (Notice n : r.user.notices) n.handle = 1;
        return true;
    }

    private static JsonArray feedbackTypes() {
        JsonArray a = new JsonArray();
        for (int i = 0; i < FEEDBACK_TYPES.length; i++) a.add(obj("typeId", i + 1, "type", FEEDBACK_TYPES[i], "sort", i + 1));
        return a;
    }

    private Object feedbackInsert(Req r) {
        int typeId = r.num("typeId", 0);
        String text = r.str("text") == null ? "" : r.str("text").trim();
        List<StoredFile> parts = r.files("files");
        if (typeId < 1 || typeId > FEEDBACK_TYPES.length) throw new Fail(400, "请选择反馈类型");
        if (text.codePointCount(0, text.length()) < 10) throw new Fail(400, "反馈内容不能少于10个字");
        if (parts.size() > 5) throw new Fail(400, "最多上传5张图片");
        Feedback f = new Feedback();
        f.feedbackId = ++feedbackSeq;
        f.userId = r.user.userId;
        f.typeId = typeId;
        f.text = text;
        for (StoredFile p : parts) f.files.add(store(p, "feedback"));
        feedbacks.add(f);
        return obj("feedbackId", f.feedbackId, "typeId", typeId, "text", text, "fileNum", f.files.size());
    }

    // ---------------------------------------------------------------- programs

    private Program ownProgram(User u, int pid) {
        Program p = programs.get(pid);
        if (p == null || p.userId != u.userId) throw new Fail(404, "record not found");
        return p;
    }

    /** The ordered work ids of a program, or of the private directory for pid 0. */
    private List<Integer> container(User u, int pid) {
        return pid == 0 ? u.privateWorks : ownProgram(u, pid).works;
    }

    private int userProgramCount(User u) {
        int n = 0;
        for (Program p : programs.values()) if (p.userId == u.userId) n++;
        return n;
    }

    private JsonObject programJson(Program p, int hasWork) {
        User u = users.get(p.userId);
        return obj("pid", p.pid, "tid", p.tid, "name", p.name, "cover", p.cover, "fileId", p.fileId,
                "workNum", p.works.size(), "typeName", p.tid >= 1 && p.tid <= TYPES.length ? TYPES[p.tid - 1] : "",
                "username", u == null ? "" : u.username, "userId", p.userId, "has", hasWork > 0 && p.works.contains(hasWork));
    }

    private Object getPrograms(Req r) {
        Program priv = new Program();
        priv.userId = r.user.userId;
        priv.name = "私有目录";
        priv.works.addAll(r.user.privateWorks);
        JsonArray a = new JsonArray();
        a.add(programJson(priv, -1));
        for (Program p : programs.values()) if (p.userId == r.user.userId) a.add(programJson(p, -1));
        return a;
    }

    private static JsonArray programTypes() {
        JsonArray a = new JsonArray();
        for (int i = 0; i < TYPES.length; i++) a.add(obj("tid", i + 1, "typeName", TYPES[i]));
        return a;
    }

    private Program newProgram(User u, int tid, String name) {
        name = name == null ? "" : name.trim();
        int len = name.codePointCount(0, name.length());
        if (len < 1 || len > 10) throw new Fail(400, "节目名称为1-10个字符");
        if (tid < 1 || tid > TYPES.length) throw new Fail(400, "节目类型不存在");
        if (userProgramCount(u) >= programNum) throw new Fail(400, "节目数量已达上限");
        Program p = new Program();
        p.pid = ++pidSeq;
        p.userId = u.userId;
        p.tid = tid;
        p.name = name;
        programs.put(p.pid, p);
        return p;
    }

    private void setCover(Program p, Req r) {
        List<StoredFile> cover = r.files("cover");
        if (cover.isEmpty()) return;
        StoredFile f = store(cover.get(0), "cover");
        p.cover = f.fileName;
        p.fileId = f.fileId;
    }

    private Object programInsert(Req r) {
        Program p = newProgram(r.user, r.num("tid", 1), r.str("program_name"));
        setCover(p, r);
        return p.pid;
    }

    private Object programSave(Req r) {
        Program p = ownProgram(r.user, r.num("pid", 0));
        String name = r.str("program_name") == null ? "" : r.str("program_name").trim();
        int len = name.codePointCount(0, name.length()), tid = r.num("tid", p.tid);
        if (len < 1 || len > 10) throw new Fail(400, "节目名称为1-10个字符");
        if (tid < 1 || tid > TYPES.length) throw new Fail(400, "节目类型不存在");
        p.name = name;
        p.tid = tid;
        setCover(p, r);
        return true;
    }

    private Object relation(Req r) {
        Work w = ownWork(r.user, r.pathNum("work_id"));
        JsonArray a = new JsonArray();
        for (Program p : programs.values()) if (p.userId == r.user.userId) a.add(programJson(p, w.workId));
        return a;
    }

    private Object insertRelation(Req r) {
        Work w = ownWork(r.user, r.num("work_id", 0));
        Program p = newProgram(r.user, 1, r.str("program_name"));
        p.works.add(0, w.workId);
        return p.pid;
    }

    // ---------------------------------------------------------------- works

    private Work ownWork(User u, int workId) {
        Work w = works.get(workId);
        if (w == null || w.userId != u.userId) throw new Fail(404, "record not found");
        return w;
    }

    private JsonObject workJson(Work w, int sort) {
        User u = users.get(w.userId);
        return obj("workId", w.workId, "path", w.path, "workName", w.workName, "workDescribe", w.workDescribe,
                "userId", w.userId, "duration", w.duration, "tabNums", w.tabNums, "cutNums", w.cutNums,
                "lrcInfo", w.lrcInfo, "cutInfo", w.cutInfo, "username", u == null ? "" : u.username,
                "avatar", u == null || u.avatar.length() < 4 ? "" : u.avatar,
                "no_private", u != null && u.privateWorks.contains(w.workId) ? 0 : 1, "sort", sort,
                "tb", w.tb, "updateTime", w.updateTime);
    }

    private Object programWorks(Req r) {
        List<Integer> ids = container(r.user, r.pathNum("pid"));
        JsonArray a = new JsonArray();
        for (int i = 0; i < ids.size(); i++) a.add(workJson(works.get(ids.get(i)), i + 1));
        return a;
    }

    private Object programItem(Req r) {
        List<Integer> ids = container(r.user, r.pathNum("pid"));
        int workId = r.pathNum("work_id");
        if (!ids.contains(workId)) throw new Fail(404, "record not found");
        return workJson(works.get(workId), ids.indexOf(workId) + 1);
    }

    private Object workSave(Req r) {
        String name = r.str("work_name"), describe = r.str("work_describe");
        int workId = r.num("work_id", 0);
        Work w;
        if (workId > 0) {
            w = ownWork(r.user, workId);
        } else {
            List<Integer> target = container(r.user, r.num("pid", 0));
            w = new Work();
            w.workId = ++workSeq;
            w.userId = r.user.userId;
            w.workDescribe = "";
            if (name == null || name.trim().isEmpty()) throw new Fail(400, "请输入作品名称");
            works.put(w.workId, w);
            target.add(0, w.workId); // newest first
        }
        if (name != null) {
            if (name.trim().isEmpty()) throw new Fail(400, "请输入作品名称");
            w.workName = name.trim();
        }
        if (describe != null) w.workDescribe = describe;
        w.updateTime = date(System.currentTimeMillis());
        Map<String, Integer> out = new HashMap<>();
        out.put("workId", w.workId);
        return out;
    }

    private Object updateWorkInfo(Req r) {
        Work w = ownWork(r.user, r.num("work_id", 0));
        String path = r.str("path"), cutInfo = r.str("cut_info"), lrcInfo = r.str("lrc_info"), tabInfo = r.str("tab_info");
        if (path != null && !path.matches("|.+(_\\d+){5}")) throw new Fail(400, "path 参数错误");
        if (cutInfo != null && !cutInfo.matches("-?\\d+(,-?\\d+)+")) throw new Fail(400, "cut_info 参数错误");
        if (lrcInfo != null) {
            try {
                if (JsonParser.parseString(lrcInfo).getAsJsonArray().size() < 1) throw new IllegalStateException();
            } catch (RuntimeException e) {
                throw new Fail(400, "lrc_info 参数错误");
            }
        }
        if (path != null) w.path = path;
        if (cutInfo != null) w.cutInfo = cutInfo;
        if (lrcInfo != null) w.lrcInfo = lrcInfo;
        if (tabInfo != null) w.tabInfo = tabInfo;
        w.duration = r.num("duration", w.duration);
        w.tabNums = r.num("tab_num", w.tabNums);
        w.cutNums = r.num("cut_num", w.cutNums);
        List<StoredFile> data = r.files("work_encode_data");
        if (!data.isEmpty()) w.encodeData = data.get(0).bytes;
        w.updateTime = date(System.currentTimeMillis());
        return true;
    }

    private Object copyWork(Req r) {
        Work w = ownWork(r.user, r.num("work_id", 0));
        if (!container(r.user, r.num("from_pid", 0)).contains(w.workId)) throw new Fail(404, "record not found");
        List<Integer> to = container(r.user, r.num("to_pid", 0));
        if (to.contains(w.workId)) throw new Fail(400, "作品已在该节目中");
        to.add(0, w.workId);
        return w.workId;
    }

    private Object workSort(Req r) {
        List<Integer> ids = container(r.user, r.num("pid", 0));
        List<Integer> order = new ArrayList<>();
        String s = r.str("work_id") == null ? "" : r.str("work_id");
        for (String part : s.split(",")) {
            if (part.trim().isEmpty()) continue;
            Integer id;
            try {
                id = Integer.valueOf(part.trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "work_id 参数错误");
            }
            if (!ids.contains(id)) throw new Fail(400, "作品不在该节目中");
            if (!order.contains(id)) order.add(id);
        }
        for (Integer id : ids) if (!order.contains(id)) order.add(id);
        ids.clear();
        ids.addAll(order);
        return true;
    }

    /** Removes the work from the program (or private directory); a work left in no container is deleted. */
    private Object delProgramItem(Req r) {
        User u = r.user;
        List<Integer> ids = container(u, r.pathNum("pid"));
        Integer workId = r.pathNum("work_id");
        if (!ids.remove(workId)) throw new Fail(404, "record not found");
        boolean used = u.privateWorks.contains(workId);
        for (Program p : programs.values()) used |= p.userId == u.userId && p.works.contains(workId);
        if (!used) works.remove(workId);
        return true;
    }

    private Object saveTb(Req r) {
        Work w = ownWork(r.user, r.num("work_id", 0));
        w.tb = r.str("tb") == null ? "" : r.str("tb");
        w.updateTime = date(System.currentTimeMillis());
        return true;
    }

    private Object exportLastLog(Req r) {
        JsonObject o = new JsonObject();
        for (int i = exportLog.size() - 1; i >= 0; i--) {
            ExportLog l = exportLog.get(i);
            if (l.userId == r.user.userId && l.email != null && !l.email.isEmpty()) {
                o.addProperty("remark", l.email);
                break;
            }
        }
        return o.toString(); // data is a string holding a JSON object
    }

    private Object export(Req r) {
        Work w = ownWork(r.user, r.num("workId", 0));
        String email = r.str("email") == null ? "" : r.str("email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "邮箱格式错误");
        ExportLog l = new ExportLog();
        l.userId = r.user.userId;
        l.workId = w.workId;
        l.status = r.num("status", 1);
        l.email = email;
        l.time = date(System.currentTimeMillis());
        exportLog.add(l);
        return "success";
    }

    // ---------------------------------------------------------------- shares

    private String shareToken(String target) {
        for (Map.Entry<String, String> e : shares.entrySet()) if (e.getValue().equals(target)) return e.getKey();
        String token = hex(12);
        shares.put(token, target);
        return token;
    }

    private Object shareWork(Req r) {
        Work w = ownWork(r.user, r.num("work_id", 0));
        List<StoredFile> data = r.files("work_encode_data");
        if (!data.isEmpty()) store(data.get(0), "share");
        return shareToken("work:" + w.workId);
    }

    private Object shareProgram(Req r) {
        return shareToken("program:" + ownProgram(r.user, r.num("pid", 0)).pid);
    }

    /** What a share token stands for: "work:&lt;workId&gt;", "program:&lt;pid&gt;" or null. */
    public synchronized String shareTarget(String token) {
        return shares.get(token);
    }

    // ---------------------------------------------------------------- helpers

    /** A JSON object from key/value pairs (values: String, Number, Boolean, JsonElement or null). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private StoredFile store(StoredFile part, String dir) {
        part.fileId = ++fileSeq;
        String orig = part.originalName == null ? "" : part.originalName;
        int dot = orig.lastIndexOf('.');
        part.fileName = dir + "/" + part.fileId + (dot >= 0 ? orig.substring(dot) : "");
        files.put(part.fileId, part);
        return part;
    }

    private static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static byte[] png(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static byte[] dummyApk() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                ZipEntry e = new ZipEntry("AndroidManifest.xml");
                e.setTime(0);
                zip.putNextEntry(e);
                zip.write("stub apk for update runs".getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
