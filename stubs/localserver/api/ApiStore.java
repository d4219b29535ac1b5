/*
 * Stand-in for the app's own API server (the "J server" that JRequester reaches through
 * ServerEnvironment.baseUrl): the data it keeps and the rules of each endpoint, written from the
 * callers in this tree. Everything lives in memory; ApiServer is the HTTP side.
 */
package localserver.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

final class ApiStore {
    static final Gson GSON = new Gson();
    static final ZoneId ZONE = ZoneId.systemDefault();
    /** The four energy cans of the daily tasks: name and slogan. */
    static final String[][] CANS = {{"Body", "Keep moving"}, {"Mind", "Learn a little every day"},
            {"Heart", "Be kind to the people around you"}, {"Life", "Small habits make a good life"}};
    /** Task catalogue per can; each day takes one entry of each. */
    static final String[][] TASKS = {{"Walk 6,000 steps", "Do 20 squats", "Stretch for 10 minutes"},
            {"Read 20 pages", "Learn 10 new words", "Write down one idea"},
            {"Thank someone", "Call your family", "Help a friend"},
            {"Tidy your desk", "Cook a meal", "Go to bed before 11"}};
    /** History the daily task calendar reaches back to. */
    static final int TASK_DAYS = 30;

    static final class User {
        long uid;
        String cookie, deviceId, nickname, icon, selfIntro, province, city, cover, iconFileId, coverFileId;
        Long birthday;
        Integer sex, education;
        Double latitude, longitude;
        boolean loggedIn;
        final Set<Long> banned = new HashSet<>(), reportedBy = new HashSet<>(), claimed = new HashSet<>();
        final Map<Integer, Integer> energy = new HashMap<>();
        final Map<Integer, Long> viewed = new HashMap<>();
    }

    static final class Goal {
        long id, uid, adminUid, createTime, updateTime, originalId;
        String name, description, coverUrl, coverFileId;
        int coverWidth, coverHeight, maxMembers, joinAudit, state;
        Integer expectedDays;
        JsonElement remindTime;
        Boolean remindOpen;
        final List<Long> members = new ArrayList<>();
        final Map<Long, Long> joinTime = new HashMap<>(), watchers = new LinkedHashMap<>();
        /** "from:to:day" of each reminder sent. */
        final Set<String> reminds = new HashSet<>();
        final Set<Long> reportedBy = new HashSet<>();
    }

    static final class Feed {
        long id, uid, goalId, taskId, createTime, audioId;
        int type, boundType;
        Integer source;
        String text;
        Double latitude, longitude;
        JsonElement poi;
        boolean deleted;
        final List<Map<String, Object>> content = new ArrayList<>();
        final Set<Long> likes = new LinkedHashSet<>(), reportedBy = new HashSet<>();
    }

    static final class Comment {
        long id, feedId, uid, rootId, replyId, replyUid, time;
        String content;
        boolean deleted;
    }

    static final class Msg {
        final long storeId, to, from, time = System.currentTimeMillis(), linkId, commentId;
        final int type, trigger, linkType;
        final String event, text, quote;

        Msg(long storeId, long to, long from, int type, int trigger, String event, String text, int linkType, long linkId,
                String quote, long commentId) {
            this.storeId = storeId;
            this.to = to;
            this.from = from;
            this.type = type;
            this.trigger = trigger;
            this.event = event;
            this.text = text;
            this.linkType = linkType;
            this.linkId = linkId;
            this.quote = quote;
            this.commentId = commentId;
        }
    }

    static final class ApiException extends RuntimeException {
        final String code;

        ApiException(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final Map<Long, User> users = new LinkedHashMap<>();
    /** "c:" + auth cookie or "d:" + device id to the user. */
    final Map<String, User> byKey = new HashMap<>();
    final Map<Long, Goal> goals = new LinkedHashMap<>();
    final Map<Long, Feed> feeds = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final List<Msg> msgs = new ArrayList<>();
    final Map<Long, Long> rankFinished = new LinkedHashMap<>();
    final Map<String, Long> objectIds = new HashMap<>(), uploadTokens = new HashMap<>();
    final Map<String, JsonObject> uploadMeta = new HashMap<>();
    final List<Map<String, Object>> tags = new ArrayList<>();
    final Map<Long, List<Map<String, Object>>> tracksByTag = new HashMap<>();
    final Map<Long, Map<String, Object>> tracks = new HashMap<>();
    final long firstTaskDay = today() - TASK_DAYS + 1;
    final String baseUrl;
    final File musicDir;
    /** Gives the passport uid of an auth cookie, when the start wires it; else uids are issued here. */
    Function<String, Long> uidOfCookie;
    int uploadOssType = 1;
    String uploadEndpoint;
    /** The S3 secret key of each access key id that upload parameters handed out. */
    final Map<String, String> s3Keys = new java.util.concurrent.ConcurrentHashMap<>();
    long seq = 1000;

    ApiStore(String baseUrl, File musicDir) {
        this.baseUrl = baseUrl;
        this.musicDir = musicDir;
        loadMusic();
    }

    static ApiException fail(String msg) {
        return new ApiException("A00001", msg);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long num(JsonObject o, String key, long def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsLong();
    }

    static Double dbl(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsDouble();
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static long today() {
        return day(System.currentTimeMillis());
    }

    static long day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZONE).toLocalDate().toEpochDay();
    }

    static long dayStart(long day) {
        return LocalDate.ofEpochDay(day).atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    // ---- users ----

    /** The logged-in caller. */
    User find(String cookie, String device) {
        User u = lookup(cookie, device);
        return u != null && u.loggedIn ? u : null;
    }

    /** By auth cookie, else by device id (a device's user takes up its first cookie). */
    User lookup(String cookie, String device) {
        User u = empty(cookie) ? null : byKey.get("c:" + cookie);
        if (u == null && !empty(device)) {
            User d = byKey.get("d:" + device);
            if (d != null && (empty(cookie) || d.cookie == null)) {
                u = d;
                bind(u, cookie, device);
            }
        }
        return u;
    }

    void bind(User u, String cookie, String device) {
        if (!empty(cookie)) {
            u.cookie = cookie;
            byKey.put("c:" + cookie, u);
        }
        if (!empty(device)) {
            u.deviceId = device;
            byKey.put("d:" + device, u);
        }
    }

    User login(String cookie, String device, String nickname) {
        if (empty(cookie) && empty(device)) throw fail("no auth cookie or device id");
        Long uid = empty(cookie) || uidOfCookie == null ? null : uidOfCookie.apply(cookie);
        User u = uid != null ? users.get(uid) : lookup(cookie, device);
        if (u == null) {
            u = new User();
            u.uid = uid != null ? uid : ++seq;
            u.nickname = nickname;
            users.put(u.uid, u);
        }
        bind(u, cookie, device);
        u.loggedIn = true;
        return u;
    }

    void logout(User u) {
        u.loggedIn = false;
    }

    User user(long uid) {
        User u = users.get(uid);
        if (u == null) throw fail("no such user");
        return u;
    }

    void update(User u, Map<String, String> f) {
        if (f.containsKey("nickname")) {
            String nick = f.get("nickname").trim();
            if (nick.isEmpty()) throw fail("nickname is empty");
            if (users.values().stream().anyMatch(o -> o != u && nick.equals(o.nickname))) throw fail("nickname is taken");
            u.nickname = nick;
        }
        if (f.containsKey("icon")) u.icon = f.get("icon");
        if (f.containsKey("self_intro")) u.selfIntro = f.get("self_intro");
        if (f.containsKey("province")) u.province = f.get("province");
        if (f.containsKey("city")) u.city = f.get("city");
        if (f.containsKey("cover")) u.cover = f.get("cover");
        if (f.containsKey("icon_file_id")) u.iconFileId = f.get("icon_file_id");
        if (f.containsKey("cover_file_id")) u.coverFileId = f.get("cover_file_id");
        try {
            if (f.containsKey("birthday")) u.birthday = Long.valueOf(f.get("birthday"));
            if (f.containsKey("sex")) u.sex = Integer.valueOf(f.get("sex"));
            if (f.containsKey("education")) u.education = Integer.valueOf(f.get("education"));
            if (f.containsKey("latitude")) u.latitude = Double.valueOf(f.get("latitude"));
            if (f.containsKey("longitude")) u.longitude = Double.valueOf(f.get("longitude"));
        } catch (NumberFormatException e) {
            throw fail("bad number: " + e.getMessage());
        }
    }

    void ban(User v, JsonObject b) {
        long banned = num(b, "banned_uid", -1), unbanned = num(b, "unbanned_uid", -1);
        if (banned > 0 && banned != v.uid) v.banned.add(user(banned).uid);
        if (unbanned > 0) v.banned.remove(unbanned);
    }

    Map<String, Object> userJson(User u) {
        return m("uid", u.uid, "nickname", u.nickname, "icon", u.icon, "self_intro", u.selfIntro, "sex", u.sex,
                "birthday", u.birthday, "province", u.province, "city", u.city, "education", u.education,
                "cover", u.cover, "icon_file_id", u.iconFileId, "cover_file_id", u.coverFileId,
                "latitude", u.latitude, "longitude", u.longitude,
                "goal_count", goals.values().stream().filter(g -> g.members.contains(u.uid)).count(),
                "feed_count", feeds.values().stream().filter(f -> !f.deleted && f.uid == u.uid).count());
    }

    /** A goal member as the member list shows it to the viewer. */
    Map<String, Object> memberJson(Goal g, long uid, User v) {
        Map<String, Object> j = userJson(user(uid));
        List<Feed> own = goalFeeds(g.id).stream().filter(f -> f.uid == uid).collect(Collectors.toList());
        boolean checked = !own.isEmpty() && day(own.get(0).createTime) == today();
        long since = own.isEmpty() ? g.joinTime.getOrDefault(uid, g.createTime) : own.get(0).createTime;
        j.put("check_state", checked);
        j.put("uncheck_day", checked ? 0 : (int) (today() - day(since)));
        boolean canRemind = v != null && v.uid != uid && g.members.contains(v.uid) && !checked;
        j.put("remind_state", !canRemind ? 0 : g.reminds.contains(v.uid + ":" + uid + ":" + today()) ? 2 : 1);
        return j;
    }

    Map<String, Object> sketch(long uid) {
        User u = users.get(uid);
        return m("uid", uid, "icon", u == null ? null : u.icon);
    }

    Map<String, Object> commentUser(long uid) {
        User u = users.get(uid);
        return u == null ? null : m("uid", uid, "uname", u.nickname, "icon", u.icon);
    }

    // ---- goals ----

    Goal goal(long id) {
        Goal g = goals.get(id);
        if (g == null) throw fail("no such goal");
        return g;
    }

    Goal adminGoal(User u, long id) {
        Goal g = goal(id);
        if (g.adminUid != u.uid) throw fail("only the goal's admin may do this");
        return g;
    }

    Goal newGoal(User u, JsonObject b) {
        String name = str(b, "name");
        if (empty(name) || name.trim().isEmpty()) throw fail("goal name is empty");
        Goal g = new Goal();
        g.id = ++seq;
        g.uid = g.adminUid = u.uid;
        g.name = name.trim();
        g.createTime = g.updateTime = System.currentTimeMillis();
        g.members.add(u.uid);
        g.joinTime.put(u.uid, g.createTime);
        goals.put(g.id, g);
        return g;
    }

    void setCover(Goal g, JsonObject b) {
        if (b.has("cover_url")) g.coverUrl = str(b, "cover_url");
        if (b.has("cover_file_id")) g.coverFileId = str(b, "cover_file_id");
        g.coverWidth = (int) num(b, "cover_width", g.coverWidth);
        g.coverHeight = (int) num(b, "cover_height", g.coverHeight);
        g.updateTime = System.currentTimeMillis();
    }

    /** v2 create (checkSize) and edit: the circle's text, cover, join switch and member cap. */
    void editGoal2(Goal g, JsonObject b) {
        // 0 is the create screen's untouched cap (CreateGoal2Param's default): the goal keeps its own
        int max = (int) num(b, "max_goal_member_amount", 0);
        if (max == 0) max = g.maxMembers;
        if (max < 1 || max > 200) throw fail("member cap must be between 1 and 200");
        if (max < g.members.size()) throw fail("member cap is below the member count");
        if (b.has("name")) {
            String name = str(b, "name");
            if (empty(name) || name.trim().isEmpty()) throw fail("goal name is empty");
            g.name = name.trim();
        }
        if (b.has("description")) g.description = str(b, "description");
        g.maxMembers = max;
        g.joinAudit = (int) num(b, "join_audit", g.joinAudit);
        setCover(g, b);
    }

    long createGoal2(User u, JsonObject b) {
        Goal g = newGoal(u, b);
        try {
            g.maxMembers = 5;
            editGoal2(g, b);
        } catch (ApiException e) {
            goals.remove(g.id);
            throw e;
        }
        return g.id;
    }

    /** v1 flag: a personal goal with a day target and a reminder. */
    boolean createGoal1(User u, JsonObject b) {
        long days = num(b, "expected_insisting_days", 0);
        if (days <= 0) throw fail("day target must be positive");
        Goal g = newGoal(u, b);
        g.maxMembers = 1;
        g.expectedDays = (int) days;
        g.originalId = num(b, "original_goal_id", 0);
        g.remindTime = b.get("remind_time");
        g.remindOpen = g.remindTime != null && !g.remindTime.isJsonNull();
        setCover(g, b);
        return true;
    }

    boolean editGoal1(User u, long id, JsonObject b) {
        Goal g = adminGoal(u, id);
        if (b.has("expected_insisting_days")) {
            long days = num(b, "expected_insisting_days", 0);
            if (days <= insistingDays(g.id, g.uid, Long.MAX_VALUE)) throw fail("day target must exceed the days kept");
            g.expectedDays = (int) days;
        }
        if (b.has("remind_time")) g.remindTime = b.get("remind_time");
        if (b.has("remind_open")) g.remindOpen = b.get("remind_open").getAsBoolean();
        setCover(g, b);
        return true;
    }

    boolean join(User u, long id) {
        Goal g = goal(id);
        if (g.members.contains(u.uid)) throw fail("already a member");
        if (g.state == 2 || g.joinAudit != 1) throw fail("this goal takes no new members");
        if (g.members.size() >= g.maxMembers) throw fail("this goal is full");
        g.members.add(u.uid);
        g.joinTime.put(u.uid, System.currentTimeMillis());
        msg(g.adminUid, u, 3, 2, u.nickname + " joined your goal " + g.name, "", 13, g.id, null, 0);
        return true;
    }

    boolean leave(User u, long id) {
        Goal g = goal(id);
        if (!g.members.remove(u.uid)) throw fail("not a member");
        if (g.adminUid == u.uid) {
            if (g.members.isEmpty()) g.state = 2;
            else g.adminUid = g.members.get(0);
        }
        return true;
    }

    boolean watch(User u, long id, boolean on) {
        Goal g = goal(id);
        if (on) g.watchers.putIfAbsent(u.uid, System.currentTimeMillis());
        else g.watchers.remove(u.uid);
        return true;
    }

    String remind(User u, long id, long target) {
        Goal g = goal(id);
        if (!g.members.contains(u.uid) || !g.members.contains(target) || target == u.uid) throw fail("not a fellow member");
        if (!g.reminds.add(u.uid + ":" + target + ":" + today())) throw fail("already reminded today");
        msg(target, u, 6, 117, u.nickname + " reminded you to check in to " + g.name, "", 13, g.id, null, 0);
        return "Reminded " + user(target).nickname;
    }

    List<Feed> goalFeeds(long goalId) {
        return visible(f -> f.goalId == goalId);
    }

    List<Feed> visible(java.util.function.Predicate<Feed> p) {
        List<Feed> list = feeds.values().stream().filter(f -> !f.deleted && p.test(f)).collect(Collectors.toList());
        list.sort(Comparator.comparingLong((Feed f) -> f.createTime).thenComparingLong(f -> f.id).reversed());
        return list;
    }

    /** Distinct days on which uid posted in the goal, up to the given time. */
    int insistingDays(long goalId, long uid, long until) {
        return (int) visible(f -> f.uid == uid && (goalId == 0 || f.goalId == goalId) && f.createTime <= until)
                .stream().mapToLong(f -> day(f.createTime)).distinct().count();
    }

    List<Goal> goalsOf(long uid, java.util.function.Predicate<Goal> p) {
        List<Goal> list = goals.values().stream().filter(g -> g.members.contains(uid) && p.test(g)).collect(Collectors.toList());
        list.sort(Comparator.comparingLong((Goal g) -> g.joinTime.getOrDefault(uid, 0L)).reversed());
        return list;
    }

    List<Goal> watchedBy(long uid) {
        List<Goal> list = goals.values().stream().filter(g -> g.watchers.containsKey(uid)).collect(Collectors.toList());
        list.sort(Comparator.comparingLong((Goal g) -> g.watchers.get(uid)).reversed());
        return list;
    }

    /** Open goals, busiest first. */
    List<Goal> primed() {
        List<Goal> list = goals.values().stream().filter(g -> g.state != 2).collect(Collectors.toList());
        list.sort(Comparator.comparingInt((Goal g) -> g.members.size()).thenComparingInt(g -> goalFeeds(g.id).size())
                .thenComparingLong(g -> g.updateTime).reversed());
        return list;
    }

    List<Long> membersAdminFirst(Goal g) {
        List<Long> list = new ArrayList<>(g.members);
        list.sort(Comparator.comparingInt(uid -> uid == g.adminUid ? 0 : 1));
        return list;
    }

    /** Goal2, PopularGoal and the v1 Goal entity in one object; each model reads its own keys. */
    Map<String, Object> goalJson(Goal g, User v) {
        long vid = v == null ? 0 : v.uid;
        User c = users.get(g.uid), a = users.get(g.adminUid);
        List<Feed> fs = goalFeeds(g.id);
        Feed last = fs.isEmpty() ? null : fs.get(0);
        User lu = last == null ? null : users.get(last.uid);
        int kept = insistingDays(g.id, g.uid, Long.MAX_VALUE);
        List<Map<String, Object>> covers = new ArrayList<>();
        for (Feed f : fs) {
            if (covers.size() < 3 && cover(f) != null) covers.add(m("feed_id", f.id, "cover_url", cover(f)));
        }
        return m("goal_se_id", g.id, "goal_id", g.id, "original_goal_id", g.originalId, "uid", g.uid, "name", g.name,
                "description", g.description, "user_name", c.nickname, "user_icon", c.icon,
                "cover_url", g.coverUrl, "cover_file_id", g.coverFileId, "cover_width", g.coverWidth,
                "cover_height", g.coverHeight, "max_goal_member_amount", g.maxMembers,
                "encouraged_count", g.watchers.size(), "goal_encouraged", g.watchers.containsKey(vid),
                "onlook_time", g.watchers.get(vid), "like_count", fs.stream().mapToLong(f -> f.likes.size()).sum(),
                "audit_state", 1, "check_state", fs.stream().anyMatch(f -> f.uid == vid && day(f.createTime) == today()) ? 1 : 0,
                "feed_count", fs.size(), "accumulated_check_amount", fs.size(), "create_time", g.createTime,
                "update_time", g.updateTime, "join_audit", g.joinAudit, "joined", g.members.contains(vid),
                "member_amount", g.members.size(), "state", g.state, "deleted", 0,
                "members", membersAdminFirst(g).stream().limit(10).map(this::sketch).collect(Collectors.toList()),
                "admin_id", g.adminUid, "admin_user_name", a.nickname, "admin_user_icon", a.icon,
                "expected_insisting_days", g.expectedDays, "current_insisting_days", kept,
                "finished", g.expectedDays != null && kept >= g.expectedDays ? 1 : 0,
                "remind_time", g.remindTime, "remind_open", g.remindOpen, "goal_se_feed_infos", covers,
                "recent_user_name", lu == null ? null : lu.nickname, "recent_user_icon", lu == null ? null : lu.icon,
                "recent_feed_message", last == null ? null : last.text);
    }

    /** Covers that goals use, newest first, as the flag cover gallery. */
    List<Map<String, Object>> covers() {
        Map<String, Map<String, Object>> byUrl = new LinkedHashMap<>();
        List<Goal> list = new ArrayList<>(goals.values());
        list.sort(Comparator.comparingLong((Goal g) -> g.updateTime).reversed());
        for (Goal g : list) {
            if (!empty(g.coverUrl)) byUrl.putIfAbsent(g.coverUrl, m("goal_cover_id", g.id, "goal_cover_url", g.coverUrl,
                    "create_time", g.createTime, "goal_cover_width", g.coverWidth, "goal_cover_height", g.coverHeight,
                    "goal_cover_file_id", g.coverFileId == null ? "" : g.coverFileId, "ops_info", "", "update_time", g.updateTime));
        }
        return new ArrayList<>(byUrl.values());
    }

    // ---- feeds ----

    Feed feed(long id) {
        Feed f = feeds.get(id);
        if (f == null || f.deleted) throw fail("the post is gone");
        return f;
    }

    Feed publish(User u, JsonObject b) {
        Feed f = new Feed();
        f.uid = u.uid;
        f.type = (int) num(b, "feed_type", 3);
        f.text = str(b, "text");
        f.goalId = num(b, "goal_id", 0);
        f.taskId = num(b, "task_id", 0);
        f.boundType = f.taskId > 0 ? 1 : (int) num(b, "bound_type", 0);
        f.latitude = dbl(b, "latitude");
        f.longitude = dbl(b, "longitude");
        f.poi = b.get("poi");
        f.source = b.has("source") ? (int) num(b, "source", 0) : null;
        if (f.goalId > 0 && !goal(f.goalId).members.contains(u.uid)) throw fail("join the goal before posting to it");
        if (f.taskId > 0 && (taskDay(f.taskId) != today())) throw fail("this task is closed");
        if (f.taskId > 0 && visible(o -> o.taskId == f.taskId && o.uid == u.uid).size() > 0) throw fail("task already done");
        // feed_data: {image_info} or {video_info}, or a list of images (each bare or as {image_info})
        JsonElement data = b.get("feed_data");
        List<JsonElement> items = new ArrayList<>();
        if (data != null && data.isJsonArray()) data.getAsJsonArray().forEach(items::add);
        else if (data != null && data.isJsonObject() && data.getAsJsonObject().size() > 0) items.add(data);
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            JsonObject video = o.has("video_info") ? o.getAsJsonObject("video_info") : null;
            JsonObject i = video != null ? video : o.has("image_info") ? o.getAsJsonObject("image_info") : o;
            String url = empty(str(i, "url")) ? str(i, "oss_url") : str(i, "url");
            if (empty(url)) throw fail("media has no url");
            Map<String, Object> c = m("url", url, "width", num(i, "width", 0), "height", num(i, "height", 0),
                    "cdn_url", url, "audit_state", 1);
            if (video != null) {
                String cover = empty(str(i, "static_cover_url")) ? str(i, "oss_static_cover_url") : str(i, "static_cover_url");
                String mark = str(i, "url_with_watermark");
                c.putAll(m("url_with_watermark", empty(mark) ? url : mark, "cdn_url_with_watermark", empty(mark) ? url : mark,
                        "static_cover_url", cover, "video_duration", num(i, "video_duration", 0)));
                f.audioId = num(i, "audio_id", 0);
            }
            f.content.add(c);
        }
        if (f.content.isEmpty() && (empty(f.text) || f.text.trim().isEmpty())) throw fail("the post is empty");
        f.id = ++seq;
        f.createTime = System.currentTimeMillis();
        feeds.put(f.id, f);
        if (f.goalId > 0) {
            Goal g = goal(f.goalId);
            g.updateTime = f.createTime;
            for (long from : g.members) {
                if (g.reminds.contains(from + ":" + u.uid + ":" + today())) {
                    msg(from, u, 6, 118, u.nickname + " checked in to " + g.name, f.text, 14, f.id, null, 0);
                }
            }
        }
        return f;
    }

    void delete(User u, long id) {
        Feed f = feed(id);
        if (f.uid != u.uid) throw fail("only the author may delete a post");
        f.deleted = true;
    }

    boolean like(User u, long id, boolean on) {
        Feed f = feed(id);
        if (on && f.likes.add(u.uid) && f.uid != u.uid) {
            msg(f.uid, u, 4, 1, u.nickname + " liked your post", "", 14, f.id, null, 0);
        }
        if (!on) f.likes.remove(u.uid);
        return true;
    }

    String cover(Feed f) {
        if (f.content.isEmpty()) return null;
        Object c = f.content.get(0).get("static_cover_url");
        return c != null ? (String) c : (String) f.content.get(0).get("url");
    }

    Map<String, Object> feedJson(Feed f, User v) {
        Goal g = goals.get(f.goalId);
        return m("feed_id", f.id, "feed_type", f.type, "text", f.text, "create_timestamp", f.createTime,
                "liked_by_user", v != null && f.likes.contains(v.uid),
                "insisting_days", insistingDays(f.goalId, f.uid, f.createTime), "state", 1, "bound_type", f.boundType,
                "source", f.source, "audio_info", audioInfo(f.audioId), "poi", f.poi,
                "geo_location", f.latitude == null ? null : m("latitude", f.latitude, "longitude", f.longitude),
                "statistics", m("like_count", f.likes.size(), "comment_count", commentsOf(f.id).size()),
                "author_info", userJson(users.get(f.uid)), "goal_info", g == null ? null : goalJson(g, v),
                "task_info", f.taskId > 0 ? simpleTask(f.taskId) : null, "feed_content", f.type == 3 ? null : f.content);
    }

    /** Feeds the viewer has not hidden: other authors, not blocked, newest first. */
    List<Feed> recommended(User v) {
        return visible(f -> v == null || f.uid != v.uid && !v.banned.contains(f.uid));
    }

    List<Feed> ranking() {
        List<Feed> list = visible(f -> true);
        list.sort(Comparator.comparingInt((Feed f) -> f.likes.size()).thenComparingInt(f -> commentsOf(f.id).size()).reversed());
        return list;
    }

    Map<String, Object> finishRank(User v) {
        rankFinished.remove(v.uid);
        rankFinished.put(v.uid, System.currentTimeMillis());
        List<Long> ids = new ArrayList<>(rankFinished.keySet());
        List<Map<String, Object>> latest = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0 && latest.size() < 10; i--) latest.add(userJson(users.get(ids.get(i))));
        return m("user_count", ids.size(), "latest_user_list", latest);
    }

    // ---- comments ----

    List<Comment> commentsOf(long feedId) {
        return comments.values().stream().filter(c -> c.feedId == feedId && !c.deleted
                && (c.rootId == 0 || !comments.get(c.rootId).deleted)).collect(Collectors.toList());
    }

    List<Comment> topComments(long feedId) {
        List<Comment> list = commentsOf(feedId).stream().filter(c -> c.rootId == 0).collect(Collectors.toList());
        list.sort(Comparator.comparingLong((Comment c) -> c.time).thenComparingLong(c -> c.id).reversed());
        return list;
    }

    List<Comment> replies(long rootId) {
        return comments.values().stream().filter(c -> c.rootId == rootId && !c.deleted).collect(Collectors.toList());
    }

    Comment comment(User u, JsonObject b) {
        Feed f = feeds.get(num(b, "feedId", 0));
        if (f == null || f.deleted) throw new ApiException("I60001", "the post is offline");
        String content = str(b, "content");
        if (empty(content) || content.trim().isEmpty()) throw fail("the comment is empty");
        long replyId = num(b, "replyId", 0);
        Comment target = comments.get(replyId);
        if (replyId > 0 && (target == null || target.deleted)) throw new ApiException("I60001", "the comment is offline");
        if (comments.values().stream().anyMatch(o -> !o.deleted && o.uid == u.uid && o.feedId == f.id
                && o.replyId == replyId && o.content.equals(content))) {
            throw new ApiException("I40006", "duplicate comment");
        }
        Comment c = new Comment();
        c.id = ++seq;
        c.feedId = f.id;
        c.uid = u.uid;
        c.content = content;
        c.time = System.currentTimeMillis();
        if (target != null) {
            c.rootId = target.rootId == 0 ? target.id : target.rootId;
            c.replyId = target.id;
            c.replyUid = target.uid;
        }
        comments.put(c.id, c);
        if (target != null && target.uid != u.uid) {
            msg(target.uid, u, 2, target.rootId == 0 ? 13 : 14, u.nickname + " replied to your comment", content, 14, f.id, target.content, c.id);
        } else if (target == null && f.uid != u.uid) {
            msg(f.uid, u, 2, 4, u.nickname + " commented on your post", content, 14, f.id, null, c.id);
        }
        return c;
    }

    boolean deleteComment(User u, long id) {
        Comment c = comments.get(id);
        if (c == null || c.deleted) throw fail("the comment is gone");
        Feed f = feeds.get(c.feedId);
        if (c.uid != u.uid && f.uid != u.uid) throw fail("only the author may delete a comment");
        c.deleted = true;
        return true;
    }

    Map<String, Object> commentJson(Comment c) {
        Feed f = feeds.get(c.feedId);
        List<Comment> rs = replies(c.id);
        return m("id", c.id, "feedId", c.feedId, "goalId", f.goalId > 0 ? f.goalId : null, "add_time", c.time,
                "content", c.content, "user_info", commentUser(c.uid), "reply_count", rs.size(),
                "replies", rs.stream().limit(2).map(this::replyJson).collect(Collectors.toList()));
    }

    Map<String, Object> replyJson(Comment c) {
        Feed f = feeds.get(c.feedId);
        return m("id", c.id, "add_time", c.time, "content", c.content, "user_info", commentUser(c.uid),
                "feed_id", c.feedId, "goalId", f.goalId > 0 ? f.goalId : null, "feed_owner", f.uid,
                "reply_comment_id", c.replyId, "root_comment_id", c.rootId, "reply_user_info", commentUser(c.replyUid));
    }

    // ---- daily tasks and energy ----

    /** Task ids are day * 10 + can, one task per energy can and day. */
    long taskDay(long taskId) {
        long day = taskId / 10, can = taskId % 10;
        if (can < 1 || can > CANS.length || day < firstTaskDay || day > today()) throw fail("no such task");
        return day;
    }

    static int score(int can) {
        return 5 * (can + 1);
    }

    static Map<String, Object> can(int can) {
        return m("id", can, "name", CANS[can - 1][0], "slogan", CANS[can - 1][1]);
    }

    static String taskText(long taskId) {
        return TASKS[(int) (taskId % 10) - 1][(int) ((taskId / 10) % 3)];
    }

    Map<String, Object> taskJson(long taskId, User v) {
        long day = taskDay(taskId);
        int can = (int) (taskId % 10);
        List<Feed> fs = visible(f -> f.taskId == taskId);
        Feed mine = v == null ? null : fs.stream().filter(f -> f.uid == v.uid).findFirst().orElse(null);
        return m("task_id", taskId, "check_state", mine == null ? null : v.claimed.contains(taskId) ? 2 : 1,
                "task_state", day == today() ? 0 : 1, "description", taskText(taskId), "score", score(can),
                "check_count", fs.size(), "score_count", users.values().stream().filter(o -> o.claimed.contains(taskId)).count(),
                "feed_id", mine == null ? null : mine.id, "type", can(can),
                "users", fs.stream().map(f -> f.uid).distinct().limit(5).map(this::sketch).collect(Collectors.toList()),
                "online_date", dayStart(day));
    }

    Map<String, Object> simpleTask(long taskId) {
        long day = taskId / 10;
        return m("id", taskId, "score", score((int) (taskId % 10)), "state", day == today() ? 0 : 1,
                "type", (int) (taskId % 10), "description", taskText(taskId), "create_time", dayStart(day),
                "update_time", dayStart(day), "online_date", dayStart(day));
    }

    /** Days from the one holding date backwards; index is a time in the next older day. */
    Map<String, Object> days(long date, int size, User v) {
        long d0 = Math.min(day(date), today());
        List<Map<String, Object>> list = new ArrayList<>();
        for (long d = d0; d > d0 - size && d >= firstTaskDay; d--) {
            LocalDate ld = LocalDate.ofEpochDay(d);
            List<Map<String, Object>> tasks = new ArrayList<>();
            for (int can = 1; can <= CANS.length; can++) tasks.add(taskJson(d * 10 + can, v));
            list.add(m("day", m("day", ld.getDayOfMonth(), "month", ld.getMonthValue(), "year", ld.getYear(),
                    "weekday", ld.getDayOfWeek().getValue()), "task_checks", tasks));
        }
        return m("index", dayStart(d0 - size) + 12 * 3600_000L, "total", today() - firstTaskDay + 1, "list", list,
                "has_more", d0 - size >= firstTaskDay);
    }

    boolean claim(User v, long taskId) {
        taskDay(taskId);
        if (visible(f -> f.taskId == taskId && f.uid == v.uid).isEmpty()) throw fail("check in to the task first");
        if (!v.claimed.add(taskId)) throw fail("award already collected");
        v.energy.merge((int) (taskId % 10), score((int) (taskId % 10)), Integer::sum);
        return true;
    }

    List<Map<String, Object>> energy(User v) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int can = 1; can <= CANS.length; can++) list.add(m("score", v.energy.getOrDefault(can, 0), "task_type", can(can)));
        return list;
    }

    // ---- messages ----

    /** Types: 2 comments, 3 notices, 4 claps, 6 mutual help; link types as the app routes them (13 goal, 14 post). */
    void msg(long to, User from, int type, int trigger, String event, String text, int linkType, long linkId, String quote, long commentId) {
        msgs.add(new Msg(++seq, to, from.uid, type, trigger, event, text, linkType, linkId, quote, commentId));
    }

    List<Msg> inbox(User v, int type, long before) {
        List<Msg> list = msgs.stream().filter(m -> m.to == v.uid && m.type == type && (before <= 0 || m.storeId < before))
                .collect(Collectors.toList());
        list.sort(Comparator.comparingLong((Msg m) -> m.storeId).reversed());
        return list;
    }

    Map<String, List<Map<String, Object>>> unread(User v) {
        Map<String, List<Map<String, Object>>> map = new LinkedHashMap<>();
        for (int type : new int[]{2, 3, 4, 6, 99}) {
            List<Map<String, Object>> list = inbox(v, type, 0).stream().filter(m -> m.storeId > v.viewed.getOrDefault(type, 0L))
                    .map(this::msgJson).collect(Collectors.toList());
            if (!list.isEmpty()) map.put(String.valueOf(type), list);
        }
        return map;
    }

    void viewed(User v, String viewIds) {
        JsonObject o;
        try {
            o = new JsonParser().parse(viewIds).getAsJsonObject();
        } catch (RuntimeException e) {
            throw fail("viewids must be a JSON object");
        }
        o.entrySet().forEach(e -> v.viewed.merge(Integer.valueOf(e.getKey()), e.getValue().getAsLong(), Math::max));
    }

    /** The operators' system broadcast (type 99) to every user: a plain text card (format 2) with no sender or link. */
    void broadcast(String text) {
        for (User u : users.values()) msgs.add(new Msg(++seq, u.uid, 0, 99, 0, null, text, 0, 0, null, 0));
    }

    Map<String, Object> msgJson(Msg m) {
        String body = GSON.toJson(m("uid", m.from, "msg", m.text, "itype", "notice", "iformat", m.type == 99 ? 2 : 1));
        if (m.type == 99) return m("type", m.type, "format", 2, "content", cloudMessage(m, body), "storeId", m.storeId,
                "trigger_id", m.trigger, "extra", m("time", m.time));
        User from = users.get(m.from);
        Comment c = comments.get(m.commentId);
        boolean gone = m.linkType == 14 ? feeds.get(m.linkId).deleted : goals.get(m.linkId).state == 2;
        Feed f = m.linkType == 14 ? feeds.get(m.linkId) : null;
        Goal g = m.linkType == 13 ? goals.get(m.linkId) : null;
        return m("type", m.type, "format", 1, "content", cloudMessage(m, body), "storeId", m.storeId,
                "trigger_id", m.trigger, "user", m("uid", from.uid, "nickname", from.nickname, "icon", from.icon, "status", 1),
                "extra", m("value", m.event, "time", m.time, "status", c != null && c.deleted ? 1 : 0,
                        "cover", f != null ? cover(f) : g.coverUrl),
                "link", m("type", String.valueOf(m.linkType), "value", String.valueOf(m.linkId), "content", m.quote,
                        "text", f != null ? f.text : g.name, "cover", f != null ? cover(f) : g.coverUrl,
                        "description", f != null ? f.text : g.description, "status", gone ? 3 : 1));
    }

    /** The IM cloud-store form of a message: a QYOneMessage holding a custom QMessage, Base64 without padding. */
    static String cloudMessage(Msg m, String body) {
        byte[] typeInfo = concat(varint(1, 1), bytes(2, "notice".getBytes(StandardCharsets.UTF_8)));
        byte[] qMessage = concat(bytes(2, ("m" + m.storeId).getBytes(StandardCharsets.UTF_8)), bytes(3, typeInfo),
                bytes(5, bytes(1, String.valueOf(m.from).getBytes(StandardCharsets.UTF_8))),
                bytes(6, bytes(1, String.valueOf(m.to).getBytes(StandardCharsets.UTF_8))),
                varint(8, m.time), varint(10, m.storeId), bytes(11, body.getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().withoutPadding().encodeToString(bytes(2, qMessage));
    }

    static byte[] varint(int field, long value) {
        return concat(rawVarint(field << 3), rawVarint(value));
    }

    static byte[] bytes(int field, byte[] value) {
        return concat(rawVarint(field << 3 | 2), rawVarint(value.length), value);
    }

    static byte[] rawVarint(long v) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while ((v & ~0x7FL) != 0) {
            out.write((int) (v & 0x7F) | 0x80);
            v >>>= 7;
        }
        out.write((int) v);
        return out.toByteArray();
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    // ---- music ----

    /** Each subfolder of the music folder is a category (the folder itself when it has none). */
    void loadMusic() {
        File[] dirs = musicDir == null ? null : musicDir.listFiles(File::isDirectory);
        if (dirs == null) return;
        Arrays.sort(dirs);
        List<File> cats = dirs.length == 0 ? List.of(musicDir) : Arrays.asList(dirs);
        long audioId = 0;
        for (File cat : cats) {
            File[] files = cat.listFiles(File::isFile);
            Arrays.sort(files);
            List<Map<String, Object>> list = new ArrayList<>();
            long tagId = tags.size() + 1;
            for (File file : files) {
                String name = file.getName(), base = name.replaceFirst("\\.[^.]+$", "");
                if (!name.matches("(?i).+\\.(mp3|m4a|aac|wav|ogg|flac|amr)")) continue;
                int dash = base.indexOf(" - ");
                Map<String, Object> t = m("audio_id", ++audioId, "name", dash < 0 ? base : base.substring(dash + 3),
                        "singer", dash < 0 ? null : base.substring(0, dash), "duration", seconds(file),
                        "audio_url", fileUrl(file), "cover_url", image(cat, base, "cover", "icon"));
                list.add(t);
                tracks.put(audioId, t);
            }
            if (list.isEmpty()) continue;
            String icon = image(cat, "icon", "cover");
            tags.add(m("tag_id", tagId, "name", cat.getName(), "icon", icon == null ? "" : icon));
            tracksByTag.put(tagId, list);
        }
    }

    static long seconds(File file) {
        try {
            AudioFileFormat f = AudioSystem.getAudioFileFormat(file);
            return (long) (f.getFrameLength() / f.getFormat().getFrameRate());
        } catch (Exception e) {
            return 0;
        }
    }

    String image(File dir, String... names) {
        for (String n : names) {
            for (String ext : new String[]{".jpg", ".png", ".webp"}) {
                File f = new File(dir, n + ext);
                if (f.isFile()) return fileUrl(f);
            }
        }
        return null;
    }

    String fileUrl(File f) {
        String rel = musicDir.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
        StringBuilder sb = new StringBuilder(baseUrl).append("/music");
        for (String seg : rel.split("/")) sb.append('/').append(URLEncoder.encode(seg, StandardCharsets.UTF_8).replace("+", "%20"));
        return sb.toString();
    }

    Map<String, Object> audioInfo(long audioId) {
        Map<String, Object> t = tracks.get(audioId);
        return t == null ? null : m("id", audioId, "name", t.get("name"), "singer", t.get("singer"),
                "audio_url", t.get("audio_url"), "cover_url", t.get("cover_url"), "duration", t.get("duration"));
    }

    // ---- upload parameters ----

    Map<String, Object> uploadParams(User u, String objectId) {
        if (!empty(objectId) && !Long.valueOf(u.uid).equals(objectIds.get(objectId))) {
            throw new ApiException("UP0005", "unknown object id");
        }
        String id = empty(objectId) ? UUID.randomUUID().toString().replace("-", "") : objectId;
        objectIds.put(id, u.uid);
        String token = ovenToken().get("access_token").toString();
        String keyId = UUID.randomUUID().toString();
        s3Keys.put(keyId, UUID.randomUUID().toString());
        Object params = uploadOssType == 1 ? m("object_id", id, "base_url", uploadEndpoint, "pelvibex_config", m("upload_policy", 0))
                : m("object_id", id, "endpoint", uploadEndpoint, "bucket", "flag", "credential", m(
                "access_key_id", keyId, "secret_access_key", s3Keys.get(keyId),
                "session_token", UUID.randomUUID().toString(), "expire_time", System.currentTimeMillis() + 3600_000L));
        return m("oss_type", uploadOssType, "access_token", token, "params", params);
    }

    Map<String, Object> ovenToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        long expires = System.currentTimeMillis() + 86400_000L;
        uploadTokens.put(token, expires);
        return m("access_token", token, "expired_at", expires, "expired_in", 86400);
    }
}
