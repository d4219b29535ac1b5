/*
 * Turns a save-auth-token reply into a LoginResponse that holds its code and message, and,
 * depending on the code, stores follow-up state on the shared LoginSession. The code is first
 * mapped to a type index, and a second switch acts on that index. The success code builds a
 * logged-in response and parks it as the session's pendingResult. The four other known codes save
 * a token and related fields for a further verification step. Unknown codes change nothing and
 * only return the response.
 */
package thirdparty.parser;

import app.device.model.UserInfo2;
import app.passport.helper.PassportUtilsKt;
import app.passport.http.api.AbsVipParser;
import passport.helper.TraceBuffer;
import passport.login.core.LoginSession;

import org.json.JSONObject;

public class AuthTokenParser extends AbsVipParser {
    @Override
    public Object parse(JSONObject jso) {
        UserInfo2.LoginResponse rsp = new UserInfo2.LoginResponse();
        final String code = getString(jso, "code");
        final String msg  = getString(jso, "msg" );
        rsp.resultCode = code;
        rsp.avatarUrl  = msg;

        // Every reply is written to the trace buffer under the "save_auth_token" tag before any
        // branch runs.
        TraceBuffer.instance.addEntry(code, msg, "save_auth_token");

        final JSONObject data = PassportUtilsKt.optJSONObjectSafe(jso, "data");
        // Stays -1 for any code not listed, and then the second switch does nothing.
        int type = -1;
        switch (code) {
            case "A00000":
                type = 0;
                break;
            case "P00801":
                type = 1;
                break;
            case "P00803":
                type =  2;
                break;
            case "P00807":
                type = 3;
                break;
            case "P01118":
                type = 4;
                break;
        }

        switch (type) {
            case 0:
                // userinfo and guid are read through the null-safe lookup, and the guid fields are
                // copied only when guid exists.
                final JSONObject userInfo = PassportUtilsKt.optJSONObjectSafe(data, "userinfo");
                final JSONObject guid = PassportUtilsKt.optJSONObjectSafe(data, "guid");

                UserInfo2.LoginResponse loggedIn = new UserInfo2.LoginResponse();
                loggedIn.uid = getString(userInfo, "uid");
                loggedIn.cookieQencry = getString(data, "authcookie");
                loggedIn.uname = getString(userInfo, "uname");
                loggedIn.countryCode = getString(userInfo, "phone");
                if (null != guid) {
                    loggedIn.birthday = getString(guid, "privilege_content");
                    loggedIn.gender = getString(guid, "choose_content");
                    loggedIn.occupation = getString(guid, "accept_notice");
                    loggedIn.company = getString(guid, "bind_type");
                }

                LoginSession instance = LoginSession.LoginSessionHolder.instance;
                // On success the pending secret, user id and user name are cleared before the new
                // response is stored as pendingResult.
                instance.setSecret(null, true);
                instance.userId = null;
                instance.userName = null;
                instance.pendingResult = loggedIn;
                break;
            case 1:
                if (null != data) {
                    LoginSession instance2 = LoginSession.LoginSessionHolder.instance;
                    // A missing data object leaves the session untouched, and missing fields are
                    // stored as empty strings.
                    instance2.setSecret(PassportUtilsKt.optStringSafe(data, "token", ""), true);
                    instance2.userId = PassportUtilsKt.optStringSafe(data, "phone", "");
                    instance2.userName = PassportUtilsKt.optStringSafe(data, "area_code", "");
                }
                break;
            case 2:
                if (null != data) {
                    LoginSession instance3 = LoginSession.LoginSessionHolder.instance;
                    instance3.setSecret(PassportUtilsKt.optStringSafe(data, "token", ""), true);
                    // For this code the email field from data is stored in lastLoginPhone.
                    instance3.lastLoginPhone = PassportUtilsKt.optStringSafe(data, "email", "");
                }
                break;
            case 3:
                if (null != data) {
                    LoginSession instance4 = LoginSession.LoginSessionHolder.instance;
                    // For P00807 the token goes to the session through setDeviceId.
                    instance4.setDeviceId(PassportUtilsKt.optStringSafe(data, "token", ""));
                }
                break;
            case 4:
                if (null != data) {
                    LoginSession instance5 = LoginSession.LoginSessionHolder.instance;
                    // For P01118 the token is written straight to authToken.
                    instance5.authToken = PassportUtilsKt.optStringSafe(data, "token", "");
                }
                break;
        }

        // The returned response holds only the code and message; the logged-in details reach
        // callers through the session's pendingResult.
        return rsp;
    }
}
