/*
 * Part of the plain sign-in stand-in (PassportServer): the account-settings calls of the passport
 * extra API (IPassportExtraApi: profile edit, nickname recommendations, province/city list, replacing the
 * bound phone, the avatar, binding QQ (type 4) and WeChat (type 29) accounts and their profiles, the bind type), written
 * from their callers in profile/edit and account/settings. It works on PassportServer's stored users.
 */
package localserver.passport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class AccountRoutes {
    /** Bound third-party accounts per uid: type ("4" QQ, "29" WeChat) to the account's id (QQ openid, or WeChat's auth code). */
    private final Map<Long, Map<String, String>> binds = new HashMap<>();
    private final Map<Long, PassportServer.User> users;
    private final Function<PassportServer.Req, PassportServer.User> user;

    private AccountRoutes(Map<Long, PassportServer.User> users, Function<PassportServer.Req, PassportServer.User> user) {
        this.users = users;
        this.user = user;
    }

    /** Adds the routes; user(r) answers the user of r's authcookie or fails. */
    static void add(Map<String, PassportServer.Route> routes, PassportServer server, Map<Long, PassportServer.User> users,
            Function<PassportServer.Req, PassportServer.User> user) {
        AccountRoutes a = new AccountRoutes(users, user);
        routes.put("phone/replace_phone", r -> {
            // The new number's SMS code (sent by secure_send_cellphone_authcode) proves it; it may not be another user's.
            PassportServer.User u = user.apply(r);
            String phone = r.s("cellphoneNumber");
            if (!phone.matches("\\+?[0-9]{5,15}")) throw new PassportServer.Failure("P00101", "Enter a valid phone number");
            server.useCode(r, phone, r.s("authCode"));
            if (users.values().stream().anyMatch(o -> o != u && phone.equals(o.phone))) throw new PassportServer.Failure("P00404", "phone already bound");
            u.phone = phone;
            if (!r.s("area_code").isEmpty()) u.areaCode = r.s("area_code");
            return null;
        });
        routes.put("user/update_info", a::updateInfo);
        routes.put("user/modify_icon", r -> {
            // The new avatar URL; with a pendant, also the avatar under it and the pendant (pendant_conf reads them).
            PassportServer.User u = user.apply(r);
            if (r.s("icon").isEmpty()) throw new PassportServer.Failure("P00001", "no icon");
            u.icon = r.s("icon");
            a.profile(u.uid).put("original_icon", r.s("original_icon"));
            a.profile(u.uid).put("pendant", r.s("pendant"));
            return null;
        });
        routes.put("ext/icon/pendant_conf", r -> {
            Map<String, String> p = a.profile(user.apply(r).uid);
            return PassportServer.map("original_icon", p.getOrDefault("original_icon", ""), "pendant", p.getOrDefault("pendant", ""));
        });
        routes.put("thirdparty/bind_info", r -> {
            Map<String, String> b = a.binds.computeIfAbsent(user.apply(r).uid, k -> new HashMap<>());
            List<Object> out = new ArrayList<>();
            for (String type : new String[] {"4", "29"}) out.add(PassportServer.map("type", type, "isBind", b.containsKey(type), "nickname", ""));
            return out;
        });
        // The account's bind type (PrivilegeParser reads guid.bind_type): "3" a bound phone, as the app writes once it binds
        // one; without one "2" an e-mail account, "1" another (a carrier's or third party's), both asked to bind a phone
        // (PassportHelper.isLoginTypeAllowed), and only "2" counted as verified (PassportLoginManager).
        routes.put("user/bind_type", r -> {
            PassportServer.User u = user.apply(r);
            return PassportServer.map("guid", PassportServer.map("bind_type", u.phone != null ? "3" : u.email != null ? "2" : "1"));
        });
        routes.put("thirdparty/doBind", r -> {
            PassportServer.User u = user.apply(r);
            String type = r.s("source"), id = type.equals("29") ? r.s("code") : r.s("ouid");
            if (id.isEmpty() || !type.matches("4|29")) throw new PassportServer.Failure("P00101", "no third-party account");
            for (Map.Entry<Long, Map<String, String>> e : a.binds.entrySet()) {
                if (e.getKey() != u.uid && id.equals(e.getValue().get(type))) throw new PassportServer.Failure("P00404", "bound to another account");
            }
            a.binds.computeIfAbsent(u.uid, k -> new HashMap<>()).put(type, id);
            return null;
        });
        routes.put("thirdparty/third_ext_info", r -> {
            // The third-party account's profile (import from WeChat or QQ); with no WeChat or QQ server behind it, a
            // nickname made from the account's id and a picture of its own, a square in the service's colour.
            user.apply(r);
            String type = r.s("source"), id = type.equals("29") ? r.s("code") : r.s("ouid");
            if (id.isEmpty() || !type.matches("4|29")) throw new PassportServer.Failure("P00101", "no third-party account");
            String name = (type.equals("29") ? "WeChat " : "QQ ") + id.substring(0, Math.min(8, id.length()));
            return PassportServer.map("nickname", name, "icon", server.picture(type + "-" + Integer.toHexString(id.hashCode()), type.equals("29") ? 0x07C160 : 0x12B7F5));
        });
        routes.put("thirdparty/unbind_third", r -> {
            if (a.binds.computeIfAbsent(user.apply(r).uid, k -> new HashMap<>()).remove(r.s("type")) == null) throw new PassportServer.Failure("P00101", "not bound");
            return null;
        });
        routes.put("ext/get_nick_rec", r -> a.nickRec(r.s("nickname")));
        routes.put("user/setting_conf", r -> {
            user.apply(r);
            return PassportServer.map("province", PassportServer.map("11", "Beijing", "31", "Shanghai"),
                    "city", PassportServer.map("11", PassportServer.map("1101", "Beijing"), "31", PassportServer.map("3101", "Shanghai")));
        });
    }

    /** Only the fields sent non-empty change; a nickname must be 4 to 30 chars and not taken (P00600). */
    private Object updateInfo(PassportServer.Req r) {
        PassportServer.User u = user.apply(r);
        String nickname = r.s("nickname");
        if (!nickname.isEmpty()) {
            if (nickname.length() < 4 || nickname.length() > 30) throw new PassportServer.Failure("P00600", "nickname is not allowed");
            for (PassportServer.User o : users.values()) {
                if (o != u && nickname.equals(o.nickname)) throw new PassportServer.Failure("P00600", "nickname is taken");
            }
            u.nickname = nickname;
        }
        Map<String, String> p = profile(u.uid);
        for (String key : new String[] {"self_intro", "gender", "birthday", "province", "city"}) {
            if (!r.s(key).isEmpty()) p.put(key, r.s(key));
        }
        if (!r.s("province").isEmpty()) u.province = r.s("province");
        if (!r.s("city").isEmpty()) u.city = r.s("city");
        return null;
    }

    /** Free nicknames built from the one asked for. */
    private Object nickRec(String nickname) {
        List<Object> out = new ArrayList<>();
        for (int i = 1; out.size() < 3 && i < 100; i++) {
            String name = nickname + i;
            if (users.values().stream().noneMatch(o -> name.equals(o.nickname))) out.add(PassportServer.map("nickname", name, "type", "1"));
        }
        return out;
    }

    Map<String, String> profile(long uid) {
        return users.get(uid).profile;
    }
}
