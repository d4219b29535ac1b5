/*
 * Part of the plain sign-in stand-in (PassportServer): resetting a forgotten password, written from its callers
 * (VerifyPhoneCallback, PassportManager.savePwd2). A checked SMS code (verify_mobile_authcode) answers a token
 * for that number, and new_save_pwd sets the password of the number's account with it, in the form sent.
 */
package localserver.passport;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class PasswordRoutes {
    private PasswordRoutes() { }

    static void add(Map<String, PassportServer.Route> routes, Map<Long, PassportServer.User> users) {
        Map<String, String> numbers = new HashMap<>();
        PassportServer.Route verify = routes.get("phone/verify_mobile_authcode");
        routes.put("phone/verify_mobile_authcode", r -> {
            verify.handle(r);
            String token = UUID.randomUUID().toString().replace("-", "");
            numbers.put(token, r.s("cellphoneNumber"));
            return PassportServer.map("token", token);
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
