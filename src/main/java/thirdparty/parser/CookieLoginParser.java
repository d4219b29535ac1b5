/*
 * Parses a cookie-login reply and returns only its code string, or null when the JSON itself is
 * null. On code A00000 it fills a LoginResponse with uid, nickname, phone number, the
 * cookie_qencry value and, when present, the guidResult fields. It then clears the session's
 * pending secret, user id and user name and stores that response as pendingResult. Other codes
 * leave the session unchanged.
 */
package thirdparty.parser;

import app.device.model.UserInfo2;
import app.passport.helper.PassportUtilsKt;
import app.passport.http.api.AbsVipParser;
import passport.login.core.LoginSession;

import org.json.JSONObject;

public class CookieLoginParser extends AbsVipParser {
    @Override
    public Object parse(JSONObject jso) {
        String code = null;
        if (null != jso) {
            UserInfo2.LoginResponse rsp = new UserInfo2.LoginResponse();
            code = getString(jso, "code");
            final JSONObject data = PassportUtilsKt.optJSONObjectSafe(jso, "data");
            // imgtype is read for every reply, but on codes other than A00000 the response is
            // dropped, so the value never leaves this method.
            rsp.loginCount = getInt(data, "imgtype");

            if ("A00000".equals(code)) {
                final JSONObject tokenData = PassportUtilsKt.optJSONObjectSafe(data, "cookie_qencry");
                final JSONObject userInfo = PassportUtilsKt.optJSONObjectSafe(data, "userinfo");
                final JSONObject guid = PassportUtilsKt.optJSONObjectSafe(data, "guidResult");
                rsp.uid = getString(userInfo, "uid");
                rsp.cookieQencry = getString(tokenData, "value");
                rsp.uname = getString(userInfo, "nickname");
                rsp.countryCode = getString(userInfo, "phoneno");
                if (null != guid) {
                    rsp.birthday = getString(guid, "privilege_content");
                    rsp.gender = getString(guid, "choose_content");
                    rsp.occupation = getString(guid, "accept_notice");
                    rsp.company = getString(guid, "bind_type");
                }

                LoginSession instance = LoginSession.LoginSessionHolder.instance;
                instance.setSecret(null, true);
                instance.userId = null;
                instance.userName = null;
                instance.pendingResult = rsp;
            }
        }

        // Callers get the raw code string and compare it themselves.
        return code;
    }
}
