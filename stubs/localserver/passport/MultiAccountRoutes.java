/*
 * Part of the plain sign-in stand-in (PassportServer): switching between the accounts used on one device
 * (apis/rec/*: multi_account, switch_account, verify_login, disable_tips), written from their callers in
 * passport.login.core.LoginManager. Accounts that logged in on the asking device are offered; switching to
 * one with a phone asks for the SMS code sent to that phone (P00606, then an SMS of requestType 30).
 */
package localserver.passport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

final class MultiAccountRoutes {
    private MultiAccountRoutes() { }

    /** Adds the routes; user(r) answers the user of r's authcookie or fails. */
    static void add(Map<String, PassportServer.Route> routes, PassportServer server, Map<Long, PassportServer.User> users,
            Function<PassportServer.Req, PassportServer.User> user) {
        Map<String, Long> tokens = new HashMap<>(); // offered account's token -> uid
        Map<String, Long> pending = new HashMap<>(); // device -> the account it switches to once the SMS code is given
        Set<Long> noTips = new HashSet<>();
        routes.put("rec/multi_account", r -> {
            PassportServer.User u = user.apply(r);
            List<Object> list = new ArrayList<>();
            String phone = "";
            for (PassportServer.User o : users.values()) {
                if (o == u || !o.trustedDevices.contains(r.s("device_id")) || noTips.contains(u.uid)) continue;
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, o.uid);
                list.add(PassportServer.map("name", o.nickname, "token", token, "vipType", ""));
                if (phone.isEmpty() && o.phone != null) phone = o.phone;
            }
            if (list.isEmpty()) throw new PassportServer.Failure("P00600", "no other account on this device");
            // the envelope's msg is the dialog's tip (AccountListParser reads it as the message)
            throw new PassportServer.FollowUp("A00000", "Other accounts have signed in on this phone. Switch to one?",
                    PassportServer.map("phone", phone, "area_code", "86", "list", list));
        });
        routes.put("rec/switch_account", r -> {
            user.apply(r);
            PassportServer.User o = users.get(tokens.get(r.s("token")));
            if (o == null) throw new PassportServer.Failure("P00101", "token is invalid");
            if (o.phone == null) return PassportServer.map("authcookie", server.issueCookie(o));
            pending.put(r.s("device_id"), o.uid);
            throw new PassportServer.Failure("P00606", "verify the account's phone");
        });
        PassportServer.Route send = routes.get("phone/secure_send_cellphone_authcode");
        routes.put("phone/secure_send_cellphone_authcode", r -> {
            Long to = "30".equals(r.s("requestType")) ? pending.get(r.s("device_id")) : null;
            if (to == null) return send.handle(r);
            server.sendCode(r, users.get(to).phone, users.get(to).areaCode);
            return null;
        });
        routes.put("rec/verify_login", r -> {
            user.apply(r);
            PassportServer.User o = users.get(tokens.get(r.s("token")));
            if (o == null || !Long.valueOf(o.uid).equals(pending.get(r.s("device_id")))) throw new PassportServer.Failure("P00101", "token is invalid");
            server.useCode(r, o.phone, r.s("authCode"));
            pending.remove(r.s("device_id"));
            return PassportServer.map("authcookie", server.issueCookie(o));
        });
        routes.put("rec/disable_tips", r -> {
            noTips.add(user.apply(r).uid);
            return null;
        });
    }
}
