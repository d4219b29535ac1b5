/*
 * Stand-in for the app's own API server (the "J server" that JRequester reaches through
 * ServerEnvironment.baseUrl, and the /v1/upload/auth/* calls of ParamRequester), written from its
 * callers in this tree. A small HTTP server on this machine: it checks each request's sign the way
 * JParamInterceptor makes it and answers in the {code, msg, data} envelope; ApiStore keeps the data.
 * Start: ApiServer.start(port, musicDir).baseUrl(), or main(port, musicDir).
 */
package localserver.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import localserver.api.ApiStore.ApiException;
import localserver.api.ApiStore.Comment;
import localserver.api.ApiStore.Feed;
import localserver.api.ApiStore.Goal;
import localserver.api.ApiStore.Msg;
import localserver.api.ApiStore.User;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;

import static localserver.api.ApiStore.GSON;
import static localserver.api.ApiStore.empty;
import static localserver.api.ApiStore.fail;
import static localserver.api.ApiStore.m;
import static localserver.api.ApiStore.str;

public final class ApiServer {
    /** The signing secret of JParamInterceptor; upload calls may also sign with the upload app key. */
    static final String SIGN_SECRET = "SIGN_SECRET_PLACEHOLDER", UPLOAD_SECRET = "YOUR_UPLOAD_APP_KEY";
    static final Object CONSTELLATIONS = m("constellation_array", List.of("Aquarius", "Pisces", "Aries", "Taurus",
            "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn"),
            "constellation_edge_day", List.of(20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22));
    static final Object DISTRICTS = districts("Beijing:Beijing", "Shanghai:Shanghai", "Guangdong:Guangzhou,Shenzhen,Zhuhai",
            "Zhejiang:Hangzhou,Ningbo,Wenzhou", "Sichuan:Chengdu,Mianyang");

    interface Route {
        Object handle(Req r);
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final ApiStore store;
    private final Map<String, Route> routes = new HashMap<>();

    private ApiServer(int port, File musicDir) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String host = http.getAddress().getAddress().getHostAddress();
        store = new ApiStore("http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + http.getAddress().getPort(), musicDir);
        executor = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "api-server");
            t.setDaemon(true);
            return t;
        });
        routes();
        http.createContext("/", this::handle).getFilters().add(localserver.RequestLog.of("api"));
        http.setExecutor(executor);
        http.start();
    }

    /** Starts on localhost; port 0 takes any free port. musicDir may be null (no music). */
    public static ApiServer start(int port, File musicDir) throws IOException {
        return new ApiServer(port, musicDir);
    }

    /** For example http://127.0.0.1:8080, with no trailing slash. */
    public String baseUrl() {
        return store.baseUrl;
    }

    /** Keeps the users, goals, feeds, comments and messages in file between runs (save), or puts back what file kept (localserver.Kept). */
    public void keep(java.nio.file.Path file, boolean save) throws IOException {
        localserver.Kept.keep(save, store, file, "users", "goals", "feeds", "comments", "msgs", "rankFinished", "objectIds", "uploadMeta", "seq");
        if (!save) synchronized (store) {
            for (ApiStore.User u : store.users.values()) store.bind(u, u.cookie, u.deviceId);
        }
    }

    /** Issues each new user the passport uid of its auth cookie instead of a uid of its own. */
    public ApiServer uidOfCookie(Function<String, Long> uidOfCookie) {
        store.uidOfCookie = uidOfCookie;
        return this;
    }

    /** Where get_upload_params sends uploads: oss type 0 (BOS), 1 (oven) or 2 (S3) and its endpoint. */
    public ApiServer uploadTarget(int ossType, String endpoint) {
        store.uploadOssType = ossType;
        store.uploadEndpoint = endpoint;
        return this;
    }

    /** The S3 secret key of each access key id that upload parameters handed out, for the S3 stand-in to check. */
    public Map<String, String> issuedS3Keys() {
        return store.s3Keys;
    }

    /** Sends the operators' system broadcast (message type 99) to every user. */
    public ApiServer broadcast(String text) {
        synchronized (store) {
            store.broadcast(text);
        }
        return this;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Arguments: port (0 = any free port) and the music folder. Prints the base URL. */
    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? new File(args[1]) : null);
        System.out.println(server.baseUrl());
    }

    static final class Req {
        final String method;
        final Map<String, String> query = new LinkedHashMap<>(), form = new LinkedHashMap<>();
        final ApiStore store;
        JsonElement body;

        Req(HttpExchange ex, ApiStore store) throws IOException {
            this.store = store;
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            parse(ex.getRequestURI().getRawQuery(), query);
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).contains("form-urlencoded")) {
                parse(text, form);
            } else if (text.startsWith("{") || text.startsWith("[")) {
                try {
                    body = new JsonParser().parse(text);
                } catch (JsonParseException e) {
                    throw fail("bad JSON body");
                }
            }
        }

        /** Keeps the first value of a repeated name, as the client's signing does. */
        static void parse(String raw, Map<String, String> into) {
            if (empty(raw)) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) into.putIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        String s(String key) {
            return query.containsKey(key) ? query.get(key) : form.get(key);
        }

        long num(String key, long def) {
            String v = s(key);
            try {
                return empty(v) ? def : Long.parseLong(v);
            } catch (NumberFormatException e) {
                throw fail("bad " + key);
            }
        }

        long id(String key) {
            if (empty(s(key))) throw fail(key + " is missing");
            return num(key, 0);
        }

        JsonObject obj() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        User viewer() {
            return store.find(query.get("auth_cookie"), query.get("device_id"));
        }

        User user() {
            User u = viewer();
            if (u == null) throw new ApiException("G00001", "not logged in");
            return u;
        }

        /** The upload SDK's caller: its auth_cookie carries the passport uid (AppBootstrap.initAnalytics hands the SDK the uid), else as any call. */
        User uploader() {
            User u = viewer();
            String id = query.get("auth_cookie");
            if (u == null && id != null && id.matches("\\d{1,18}")) u = store.users.get(Long.parseLong(id));
            if (u == null || !u.loggedIn) throw new ApiException("G00001", "not logged in");
            return u;
        }

        /** target_uid, or the caller when it is left out. */
        long target() {
            return empty(s("target_uid")) ? user().uid : num("target_uid", 0);
        }
    }

    /** Offset paging: index is where the next page starts. */
    static <T> Map<String, Object> page(List<T> all, Req r, Function<T, Object> json) {
        int from = (int) Math.min(Math.max(r.num("index", 0), 0), all.size());
        int to = (int) Math.min(all.size(), from + Math.max(r.num("size", 20), 1));
        return m("index", to, "total", all.size(), "list", all.subList(from, to).stream().map(json).collect(Collectors.toList()),
                "has_more", to < all.size());
    }

    /** For endpoints whose data is Unit. */
    static Object none(Runnable action) {
        action.run();
        return null;
    }

    private void on(String path, Route route) {
        routes.put(path, route);
    }

    private void routes() {
        ApiStore s = store;
        // goals
        on("v2/goal/get_goal_se_detail", r -> s.goalJson(s.goal(r.id("goal_id")), r.viewer()));
        on("v2/goal/auth/create_goal", r -> s.createGoal2(r.user(), r.obj()));
        on("v2/goal/auth/edit_goal", r -> {
            s.editGoal2(s.adminGoal(r.user(), r.id("goal_id")), r.obj());
            return true;
        });
        on("v2/goal/join_goal", r -> s.join(r.user(), r.id("goal_id")));
        on("v2/goal/leave_goal", r -> s.leave(r.user(), r.id("goal_id")));
        on("v2/goal/report_illegal", r -> s.goal(r.id("goal_id")).reportedBy.add(r.user().uid) || true);
        on("v2/goal/get_primed_goals", r -> page(s.primed(), r, g -> s.goalJson(g, r.viewer())));
        on("v2/goal/get_user_related_goals", r -> page(s.goalsOf(r.target(), g -> true), r, g -> s.goalJson(g, r.viewer())));
        on("v2/goal/get_user_related_approved_goals", r -> page(s.goalsOf(r.target(), g -> g.state != 2), r, g -> s.goalJson(g, r.viewer())));
        on("v2/goal/get_concerned_goals", r -> page(s.watchedBy(r.target()), r, g -> s.goalJson(g, r.viewer())));
        on("v2/goal/get_goal_members", r -> {
            Goal g = s.goal(r.id("goal_id"));
            User v = r.viewer();
            return page(s.membersAdminFirst(g), r, uid -> s.memberJson(g, uid, v));
        });
        on("v2/goal/remind_goal_member", r -> s.remind(r.user(), r.id("goal_id"), r.id("target_uid")));
        on("v2/goal/get_h5_url", r -> s.baseUrl + "/h5/goal?goal_id=" + s.goal(r.id("goal_id")).id);
        on("v1/goal/auth/get_cover_list", r -> page(s.covers(), r, c -> c));
        on("v1/goal/auth/create_goal", r -> s.createGoal1(r.user(), r.obj()));
        on("v1/goal/auth/edit_goal", r -> s.editGoal1(r.user(), r.id("goal_id"), r.obj()));
        on("v1/ix/goal/encourage", r -> s.watch(r.user(), r.id("goal_id"), true));
        on("v1/ix/goal/cancel_encourage", r -> s.watch(r.user(), r.id("goal_id"), false));
        on("v1/goal/get_insisting_goals", r -> page(s.goalsOf(r.target(), g -> g.state != 2 && (g.expectedDays == null
                || s.insistingDays(g.id, g.uid, Long.MAX_VALUE) < g.expectedDays)), r, g -> s.goalJson(g, r.viewer())));
        // feeds
        Route goalFeeds = r -> page(s.goalFeeds(s.goal(r.id("goal_id")).id), r, f -> s.feedJson(f, r.viewer()));
        on("v1/feed/get_goal_feeds", goalFeeds);
        on("v2/feed/get_goal_feeds", goalFeeds);
        Route published = r -> {
            long uid = r.target();
            return page(s.visible(f -> f.uid == uid), r, f -> s.feedJson(f, r.viewer()));
        };
        on("v1/feed/get_published_feeds", published);
        on("v2/feed/get_published_feeds", published);
        on("v2/feed/get_task_feeds", r -> {
            long task = r.id("task_id");
            s.taskDay(task);
            return page(s.visible(f -> f.taskId == task), r, f -> s.feedJson(f, r.viewer()));
        });
        Route info = r -> s.feedJson(s.feed(r.id("feed_id")), r.viewer());
        on("v1/feed/get_feed_info", info);
        on("v2/feed/get_feed_info", info);
        on("v1/feed/feed_ranking_list", r -> s.ranking().stream().limit(20).map(f -> s.feedJson(f, r.viewer())).collect(Collectors.toList()));
        on("v1/recommend/rec_feeds", r -> s.recommended(r.viewer()).stream().limit(20).map(f -> s.feedJson(f, r.viewer())).collect(Collectors.toList()));
        on("v1/ix/feed/like", r -> s.like(r.user(), r.id("feed_id"), true));
        on("v1/ix/feed/dislike", r -> s.like(r.user(), r.id("feed_id"), false));
        on("v2/feed/auth/report_illegal", r -> s.feed(r.id("feed_id")).reportedBy.add(r.user().uid) || true);
        Route delete = r -> none(() -> s.delete(r.user(), r.id("feed_id")));
        on("v1/feed/auth/delete", delete);
        on("v2/feed/auth/delete", delete);
        on("v2/feed/auth/publish", r -> s.feedJson(s.publish(r.user(), r.obj()), r.viewer()));
        on("v1/wall/finish_browse_rank", r -> s.finishRank(r.user()));
        // comments
        on("v1/ix/feed/comment_list", r -> {
            Feed f = s.feed(r.id("feed_id"));
            Map<String, Object> p = page(s.topComments(f.id), r, s::commentJson);
            p.put("total", s.commentsOf(f.id).size());
            return p;
        });
        on("v1/ix/feed/replies", r -> {
            List<Comment> all = s.replies(r.id("comment_id"));
            long score = r.num("last_score", -1), after = r.num("index", -1);
            List<Comment> rest = all.stream().filter(c -> score < 0 ? c.id > after : c.time > score || c.time == score && c.id > after)
                    .collect(Collectors.toList());
            List<Comment> list = rest.subList(0, (int) Math.min(rest.size(), Math.max(r.num("size", 10), 1)));
            return m("index", list.isEmpty() ? after : list.get(list.size() - 1).id, "total", all.size(),
                    "list", list.stream().map(s::replyJson).collect(Collectors.toList()), "has_more", rest.size() > list.size());
        });
        on("v1/ix/feed/comment_publish", r -> s.commentJson(s.comment(r.user(), r.obj())));
        on("v1/ix/feed/comment_delete", r -> s.deleteComment(r.user(), r.id("comment_id")));
        // daily tasks
        on("v1/task/get_multi_day_task", r -> s.days(r.num("date", System.currentTimeMillis()), (int) r.num("size", 5), r.viewer()));
        on("v1/task/get_task_check", r -> s.taskJson(r.id("task_id"), r.viewer()));
        on("v1/task/check/get_score", r -> s.claim(r.user(), r.id("task_id")));
        on("v1/task/stat/get_task_type_score", r -> s.energy(r.user()));
        // users
        on("v1/user/auth/login", r -> s.userJson(s.login(r.query.get("auth_cookie"), r.query.get("device_id"), r.s("nickname"))));
        on("v1/user/auth/logout", r -> none(() -> s.logout(r.user())));
        on("v1/user/auth/get_current_user", r -> s.userJson(r.user()));
        on("v1/user/get_other_user", r -> s.userJson(s.user(r.id("uid"))));
        on("v1/user/auth/update", r -> {
            s.update(r.user(), r.form);
            return "success";
        });
        on("v1/recommend/ban_user", r -> none(() -> s.ban(r.user(), r.obj())));
        on("v1/user/auth/user_report", r -> none(() -> s.user(r.id("report_uid")).reportedBy.add(r.user().uid)));
        on("v1/user/get_all_district", r -> DISTRICTS);
        on("v1/user/get_constellation_infos", r -> CONSTELLATIONS);
        // messages
        on("v1/msg/history/get", r -> {
            User v = r.user();
            int type = (int) r.id("type");
            List<Msg> rest = s.inbox(v, type, r.num("start", -1));
            List<Msg> list = rest.subList(0, (int) Math.min(rest.size(), Math.max(r.num("num", 20), 1)));
            return m("index", list.isEmpty() ? -1 : list.get(list.size() - 1).storeId, "total", s.inbox(v, type, 0).size(),
                    "list", list.stream().map(s::msgJson).collect(Collectors.toList()), "has_more", rest.size() > list.size());
        });
        on("v1/msg/offline/get", r -> s.unread(r.user()));
        on("v1/msg/set_private_viewed", r -> none(() -> s.viewed(r.user(), r.s("viewids"))));
        // configuration
        on("v1/control/get_configs", r -> m("publishing_max_count", 5, "privacy_policy_ver", "1",
                "android_min_ver", false, "cloud_control_update_interval", 300));
        on("v1/control/batch_get_icontrol", r -> {
            Map<String, Object> open = m("inputBoxEnable", true, "contentDisplayEnable", true, "fakeWriteEnable", false);
            return m("flag_passport", open, "flag_comment", open, "flag_feed", open, "flag_goals", open);
        });
        on("v1/incubator/pingback/startup", r -> null);
        // music and uploads
        on("v1/audio/auth/get_audio_tags", r -> {
            r.user();
            return s.tags;
        });
        on("v1/audio/auth/get_audio_by_tag", r -> {
            r.user();
            List<Map<String, Object>> tracks = s.tracksByTag.get(r.id("tag_id"));
            if (tracks == null) throw fail("no such category");
            return page(tracks, r, t -> t);
        });
        on("v1/upload/auth/get_upload_params", r -> s.uploadParams(r.uploader(), r.s("object_id")));
        on("v1/upload/auth/get_oven_access_token", r -> {
            r.uploader();
            return s.ovenToken();
        });
        on("v1/upload/auth/upload_user_meta", r -> {
            r.uploader();
            String fileId = str(r.obj(), "file_id");
            if (empty(fileId)) throw fail("file_id is missing");
            s.uploadMeta.put(fileId, r.obj());
            return true;
        });
    }

    /** JParamInterceptor's rule: md5 of the sorted k=v pairs of method, uri and the signed parameters, then "&secret". */
    static boolean signed(Req r, String path) {
        String sign = r.query.get("sign");
        if (sign == null) return false;
        Map<String, String> p = new TreeMap<>();
        p.put("method", r.method);
        p.put("uri", path);
        if (r.method.equals("GET")) {
            r.query.forEach((k, v) -> {
                if (!k.equals("sign")) p.put(k, v);
            });
        } else {
            p.put("app_key", r.query.getOrDefault("app_key", ""));
            p.put("ts", r.query.getOrDefault("ts", ""));
        }
        String base = p.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        for (String secret : path.startsWith("/v1/upload/") ? new String[]{SIGN_SECRET, UPLOAD_SECRET} : new String[]{SIGN_SECRET}) {
            if (md5(base + "&" + secret).equalsIgnoreCase(sign)) return true;
        }
        return false;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/music/")) {
                file(ex, path.substring("/music/".length()));
                return;
            }
            if (path.equals("/h5/goal")) {
                page(ex);
                return;
            }
            Route route = routes.get(path.replaceFirst("^/+", ""));
            if (route == null) {
                reply(ex, 404, "application/json", GSON.toJson(m("code", "A00404", "msg", "no such endpoint: " + path)));
                return;
            }
            int status = 200;
            String code = "A00000", msg = "success";
            Object data = null;
            try {
                Req r = new Req(ex, store);
                if (!signed(r, path)) throw new ApiException("G00001", "invalid sign");
                synchronized (store) {
                    data = route.handle(r);
                }
            } catch (ApiException e) {
                code = e.code;
                msg = e.getMessage();
            } catch (RuntimeException e) {
                status = 500;
                code = "A00500";
                msg = String.valueOf(e);
            }
            reply(ex, status, "application/json", GSON.toJson(m("code", code, "msg", msg, "data", data)));
        } finally {
            ex.close();
        }
    }

    /** A file of the music folder: tracks and their covers. */
    private void file(HttpExchange ex, String rel) throws IOException {
        Path root = store.musicDir == null ? null : store.musicDir.toPath().toAbsolutePath().normalize();
        Path p = root == null ? null : root.resolve(rel).normalize();
        if (p == null || !p.startsWith(root) || !Files.isRegularFile(p)) {
            reply(ex, 404, "text/plain", "not found");
            return;
        }
        String type = Files.probeContentType(p);
        byte[] bytes = Files.readAllBytes(p);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** The share page of a goal that get_h5_url links to. */
    private void page(HttpExchange ex) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        Req.parse(ex.getRequestURI().getRawQuery(), q);
        Goal g;
        synchronized (store) {
            g = store.goals.get(q.getOrDefault("goal_id", "").matches("\\d+") ? Long.valueOf(q.get("goal_id")) : -1L);
        }
        if (g == null) {
            reply(ex, 404, "text/plain", "not found");
            return;
        }
        reply(ex, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(g.name) + "</title></head><body><h1>"
                + escape(g.name) + "</h1><p>" + escape(g.description == null ? "" : g.description) + "</p></body></html>");
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void reply(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + ";charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** "Province:City,City" entries, numbered in order. */
    static Object districts(String... entries) {
        List<Map<String, Object>> provinces = new ArrayList<>();
        for (String entry : entries) {
            String[] parts = entry.split(":");
            long id = provinces.size() + 1;
            List<Map<String, Object>> cities = new ArrayList<>();
            for (String city : parts[1].split(",")) cities.add(m("city_name", city, "city_id", id * 100 + cities.size() + 1));
            provinces.add(m("province_name", parts[0], "province_id", id, "cities", cities));
        }
        return m("provinces", provinces);
    }
}
