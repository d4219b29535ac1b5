/*
 * Part of the plain sign-in stand-in (PassportServer): resetting a forgotten password, written from its callers
 * (VerifyPhoneCallback, PassportManager.savePwd2). A checked SMS code (verify_mobile_authcode) answers a token
 * for that number, and new_save_pwd sets the password of the number's account with it, in the form sent.
 * A reset by mail "sends" its link to an account's own address by printing it, in place of a mail server.
 * Also the youth-mode password of the logged-in user (user/*_ym_secret, from PassportModuleFacade's callers): set
 * once, checked, and changed with the token that a check answers. Its appeal (appeal/teenager/*, from YouthAppealFragment
 * and RealNameFragment): check opens a process, verify_identity keeps a well-formed name and ID number for it, and
 * audit_identity takes a phone and the ID photo's address (uploaded through passport_headpic_upload) and clears the password.
 */
package localserver.passport;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

final class PasswordRoutes {
    private PasswordRoutes() { }

    static void add(Map<String, PassportServer.Route> routes, Map<Long, PassportServer.User> users,
            Function<PassportServer.Req, PassportServer.User> user) {
        Map<Long, String> youth = new HashMap<>();
        Map<String, Long> youthTokens = new HashMap<>();
        routes.put("user/has_ym_secret", r -> PassportServer.map("has_ym_secret", youth.containsKey(user.apply(r).uid)));
        routes.put("user/set_ym_secret", r -> {
            long uid = user.apply(r).uid;
            if (r.s("secret").isEmpty() || youth.containsKey(uid)) throw new PassportServer.Failure("P00101", "youth password already set");
            youth.put(uid, r.s("secret"));
            return null;
        });
        routes.put("user/validate_ym_secret", r -> {
            long uid = user.apply(r).uid;
            if (!r.s("secret").equals(youth.get(uid))) throw new PassportServer.Failure("P00108", "wrong youth password");
            String token = UUID.randomUUID().toString().replace("-", "");
            youthTokens.put(token, uid);
            return PassportServer.map("token", token);
        });
        routes.put("user/modify_ym_secret", r -> {
            long uid = user.apply(r).uid;
            if (r.s("secret").isEmpty() || !Long.valueOf(uid).equals(youthTokens.remove(r.s("token")))) throw new PassportServer.Failure("P00101", "check the youth password first");
            youth.put(uid, r.s("secret"));
            return null;
        });
        Map<String, Long> appeals = new HashMap<>();
        Map<String, String> named = new HashMap<>();
        routes.put("teenager/check", r -> {
            String process = UUID.randomUUID().toString().replace("-", "");
            appeals.put(process, user.apply(r).uid);
            return PassportServer.map("process_id", process);
        });
        routes.put("teenager/verify_identity", r -> {
            if (!Long.valueOf(user.apply(r).uid).equals(appeals.get(r.s("process_id")))) throw new PassportServer.Failure("P00101", "no such appeal");
            if (r.s("real_name").isEmpty() || !r.s("id_card").matches("\\d{17}[\\dXx]|\\d{15}")) throw new PassportServer.Failure("P00101", "name or ID number malformed");
            named.put(r.s("process_id"), r.s("real_name"));
            return PassportServer.map("process_id", r.s("process_id"), "real_name", r.s("real_name"));
        });
        routes.put("teenager/audit_identity", r -> {
            long uid = user.apply(r).uid;
            if (!named.containsKey(r.s("process_id")) || !Long.valueOf(uid).equals(appeals.get(r.s("process_id")))) throw new PassportServer.Failure("P00101", "verify the name first");
            if (r.s("phone").isEmpty() || !r.s("id_card_photo_url").startsWith("http")) throw new PassportServer.Failure("P00101", "phone or photo missing");
            youth.remove(uid);
            appeals.remove(r.s("process_id"));
            named.remove(r.s("process_id"));
            return null;
        });
        Map<String, String> numbers = new HashMap<>();
        PassportServer.Route verify = routes.get("phone/verify_mobile_authcode");
        routes.put("phone/verify_mobile_authcode", r -> {
            verify.handle(r);
            String token = UUID.randomUUID().toString().replace("-", "");
            numbers.put(token, r.s("cellphoneNumber"));
            return PassportServer.map("token", token);
        });
        routes.put("secure/send_verify_email", r -> {
            String mail = r.s("email");
            if (mail.isEmpty() || users.values().stream().noneMatch(o -> mail.equalsIgnoreCase(String.valueOf(o.email)))) throw new PassportServer.Failure("P00404", "no account has this mail");
            System.out.println("[passport] mail to " + mail + ": reset link " + UUID.randomUUID());
            return null;
        });
        routes.put("password/new_save_pwd", r -> {
            String phone = numbers.remove(r.s("token"));
            if (phone == null) throw new PassportServer.Failure("P00101", "verify the phone first");
            PassportServer.User u = users.values().stream().filter(o -> phone.equals(o.phone)).findFirst()
                    .orElseThrow(() -> new PassportServer.Failure("P00404", "no account has this phone"));
            if (r.s("newpass").isEmpty()) throw new PassportServer.Failure("P00101", "no password");
            u.passwd = r.s("newpass");
            return null;
        });
    }
}
