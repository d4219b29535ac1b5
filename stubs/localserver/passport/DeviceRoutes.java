/*
 * Part of the plain sign-in stand-in (PassportServer): the device calls of the account API (IMdeviceApi:
 * primary device, online devices and their detail, remote logout), written from their callers in
 * account/settings. Each call made with a live authcookie records the session it came from (device_id,
 * agenttype, device_name, device_type); a session is online while a cookie it used still lives.
 * Changing the primary device and logging out another device from an unverified device take the SMS
 * code that the account's phone was sent.
 */
package localserver.passport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class DeviceRoutes {
    /** Online sessions allowed before the account is over the limit. */
    static final int MAX_ONLINE = 5;

    /** One app (agenttype) logged in on one device. */
    static final class Session {
        String deviceId, name, type, agenttype, lastLogin, lastVisit;
        final Set<String> cookies = new HashSet<>();
    }

    private final PassportServer server;
    private final Map<String, Long> cookies;
    private final Map<Long, PassportServer.User> users;
    /** Per uid: "deviceId/agenttype" to session. */
    private final Map<Long, Map<String, Session>> sessions = new HashMap<>();
    /** Per uid: the primary device id. */
    private final Map<Long, String> primary = new HashMap<>();
    /** Per uid with the device lock on: its trusted device ids. */
    private final Map<Long, Set<String>> locked = new HashMap<>();

    DeviceRoutes(PassportServer server, Map<String, Long> cookies, Map<Long, PassportServer.User> users) {
        this.server = server;
        this.cookies = cookies;
        this.users = users;
    }

    /** Records the session of a call made with a live authcookie. */
    void seen(PassportServer.Req r) {
        Long uid = cookies.get(r.s("authcookie"));
        if (uid == null || r.s("device_id").isEmpty()) return;
        Session s = mine(uid).computeIfAbsent(r.s("device_id") + "/" + r.s("agenttype"), k -> new Session());
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
        if (s.deviceId == null) s.lastLogin = now;
        s.deviceId = r.s("device_id");
        s.agenttype = r.s("agenttype");
        s.name = r.s("device_name").isEmpty() ? r.s("device_type") : r.s("device_name");
        s.type = r.s("device_type");
        s.lastVisit = now;
        s.cookies.add(r.s("authcookie"));
    }

    void add(Map<String, PassportServer.Route> routes) {
        routes.put("ppdevice/account_device_info", this::deviceInfo);
        routes.put("user/account_mdevice_info", r -> {
            PassportServer.User u = user(r);
            @SuppressWarnings("unchecked")
            Map<String, Object> master = (Map<String, Object>) deviceInfo(r).get("master");
            return PassportServer.map("device_state", master.get("device_state"), "account_state", master.get("account_state"),
                    "has_phone", u.phone != null, "area_code", u.areaCode, "account_in_process", PassportServer.map("ret", false, "status", 0));
        });
        routes.put("ppdevice/set_mdevice", r -> {
            PassportServer.User u = verified(r, false);
            primary.put(u.uid, r.s("device_id"));
            return null;
        });
        routes.put("ppdevice/unbind_mdevice", r -> {
            primary.remove(verified(r, false).uid);
            return null;
        });
        routes.put("ppdevice/get_online_device", r -> {
            PassportServer.User u = user(r);
            Map<String, Map<String, Object>> byDevice = new LinkedHashMap<>();
            for (Session s : online(u.uid)) byDevice.putIfAbsent(s.deviceId, row(u, s, r));
            return PassportServer.map("max_num", MAX_ONLINE, "device_list", new ArrayList<>(byDevice.values()));
        });
        routes.put("ppdevice/get_online_detail", r -> {
            PassportServer.User u = user(r);
            List<Object> rows = new ArrayList<>();
            for (Session s : online(u.uid)) {
                if (s.deviceId.equals(r.s("q_device_id"))) rows.add(row(u, s, r));
            }
            return PassportServer.map("max_num", MAX_ONLINE, "device_list", rows);
        });
        routes.put("ppdevice/open_device_protect", r -> {
            // With other devices online the user first picks the trusted ones (P00920, then init_trust_device).
            PassportServer.User u = user(r);
            List<Object> others = new ArrayList<>();
            for (Session s : online(u.uid)) {
                if (!s.deviceId.equals(r.s("device_id"))) others.add(row(u, s, r));
            }
            if (!others.isEmpty()) throw new PassportServer.FollowUp("P00920", "choose the trusted devices", PassportServer.map("max_num", MAX_ONLINE, "device_list", others));
            locked.put(u.uid, new java.util.LinkedHashSet<>(List.of(r.s("device_id"))));
            return null;
        });
        routes.put("user/close_device_protect", r -> {
            locked.remove(user(r).uid);
            return null;
        });
        routes.put("user/list_trust_device", r -> {
            PassportServer.User u = user(r);
            List<Object> rows = new ArrayList<>();
            for (String id : locked.getOrDefault(u.uid, Set.of())) {
                Session s = new Session();
                s.deviceId = id;
                s.name = deviceName(u.uid, id);
                s.agenttype = "";
                rows.add(row(u, s, r));
            }
            return PassportServer.map("max_num", MAX_ONLINE, "device_list", rows);
        });
        routes.put("ppdevice/init_trust_device", r -> {
            // The lock goes on with this device and the chosen ones (comma-joined) trusted.
            Set<String> trusted = new java.util.LinkedHashSet<>(List.of(r.s("device_id")));
            for (String id : r.s("add_device_id").split(",")) if (!id.isEmpty()) trusted.add(id);
            locked.put(user(r).uid, trusted);
            return null;
        });
        routes.put("ppdevice/add_trust_device", r -> {
            Set<String> trusted = locked.get(user(r).uid);
            if (trusted == null) throw new PassportServer.Failure("P00001", "the device lock is off");
            for (String id : r.s("add_device_id").split(",")) if (!id.isEmpty()) trusted.add(id);
            return null;
        });
        routes.put("ppdevice/get_online_for_trust", r -> {
            PassportServer.User u = user(r);
            List<Object> rows = new ArrayList<>();
            for (Session s : online(u.uid)) {
                if (!locked.getOrDefault(u.uid, Set.of()).contains(s.deviceId)) rows.add(row(u, s, r));
            }
            return PassportServer.map("max_num", MAX_ONLINE, "device_list", rows);
        });
        routes.put("user/del_trust_device", r -> {
            Set<String> trusted = locked.get(verified(r, false).uid);
            if (trusted != null) trusted.remove(r.s("del_device_id"));
            return null;
        });
        routes.put("user/kick_device", r -> {
            PassportServer.User u = verified(r, true);
            Session s = mine(u.uid).remove(r.s("kick_device_id") + "/" + r.s("kick_agenttype"));
            if (s == null) throw new PassportServer.Failure("P00917", "the device is not online");
            cookies.keySet().removeAll(s.cookies);
            return null;
        });
    }

    private Map<String, Object> deviceInfo(PassportServer.Req r) {
        PassportServer.User u = user(r);
        String device = r.s("device_id"), mine = primary.get(u.uid);
        Map<String, Object> master = new LinkedHashMap<>();
        master.put("account_state", mine == null ? 0 : mine.equals(device) ? 1 : 2);
        if (mine != null && !mine.equals(device)) master.put("device_name", deviceName(u.uid, mine));
        int deviceState = device.equals(mine) ? 1 : 0;
        for (Map.Entry<Long, String> e : primary.entrySet()) {
            if (e.getKey() != u.uid && e.getValue().equals(device)) {
                deviceState = 2;
                master.put("user_name", users.get(e.getKey()).nickname);
            }
        }
        master.put("device_state", deviceState);
        return PassportServer.map("master", master, "online", PassportServer.map("is_over_limit", online(u.uid).size() > MAX_ONLINE ? 1 : 0),
                "trust", PassportServer.map("device_protect_status", locked.containsKey(u.uid) ? 1 : 0));
    }

    /** The caller; a call that needs verification from an untrusted device (or always) first takes the SMS code (P00159). */
    private PassportServer.User verified(PassportServer.Req r, boolean trustedSkips) {
        PassportServer.User u = user(r);
        if (trustedSkips && u.trustedDevices.contains(r.s("device_id")) && r.s("authCode").isEmpty()) return u;
        if (r.s("authCode").isEmpty()) throw new PassportServer.Failure("P00159", "verify with the SMS code first");
        server.useCode(r, r.s("cellphoneNumber"), r.s("authCode"));
        return u;
    }

    private PassportServer.User user(PassportServer.Req r) {
        Long uid = cookies.get(r.s("authcookie"));
        if (uid == null) throw new PassportServer.Failure("P00001", "authcookie is invalid");
        return users.get(uid);
    }

    /** The user's sessions that still hold a live cookie. */
    private List<Session> online(long uid) {
        Map<String, Session> mine = mine(uid);
        mine.values().removeIf(s -> {
            s.cookies.retainAll(cookies.keySet());
            return s.cookies.isEmpty();
        });
        return new ArrayList<>(mine.values());
    }

    private Map<String, Session> mine(long uid) {
        return sessions.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    private String deviceName(long uid, String deviceId) {
        for (Session s : mine(uid).values()) {
            if (s.deviceId.equals(deviceId)) return s.name;
        }
        return deviceId;
    }

    private Map<String, Object> row(PassportServer.User u, Session s, PassportServer.Req r) {
        return PassportServer.map("deviceId", s.deviceId, "deviceName", s.name, "deviceType", s.type, "platform", "Android",
                "picUrl", "", "agenttype", s.agenttype.matches("[0-9]+") ? Integer.parseInt(s.agenttype) : 0, "lastVisitTime", s.lastVisit, "lastVisitLocation", "",
                "lastLoginTime", s.lastLogin, "lastLoginLocation", "", "isPlaying", 0, "isOnline", 1,
                "isMaster", s.deviceId.equals(primary.get(u.uid)) ? 1 : 0, "isCurrent", s.deviceId.equals(r.s("device_id")) ? 1 : 0);
    }
}
