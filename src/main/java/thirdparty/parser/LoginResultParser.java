/*
 * Maps a login reply's code to a type index and, as in AuthTokenParser, saves token state on the
 * shared LoginSession for the four follow-up codes. It is null-tolerant: null JSON returns an
 * empty response, and a missing code matches no case. On success the only field parked as
 * pendingResult is the authcookie.
 */
package thirdparty.parser;

import app.device.model.UserInfo2;
import app.passport.helper.PassportUtilsKt;
import app.passport.http.api.AbsVipParser;
import passport.login.core.LoginSession;

import org.json.JSONObject;

public class LoginResultParser extends AbsVipParser {
    @Override
    public Object parse(JSONObject jso) {
        UserInfo2.LoginResponse rsp = new UserInfo2.LoginResponse();
        if (null != jso) {
            // Read with a null default, so a missing code stays null in resultCode.
            final String code = PassportUtilsKt.optStringSafe(jso, "code", null);
            final String msg  = PassportUtilsKt.optStringSafe(jso, "msg" , null);
            rsp.resultCode = code;
            rsp.avatarUrl  = msg;
            final JSONObject data = PassportUtilsKt.optJSONObjectSafe(jso, "data");

            int type = -1;
            // A switch on a null String throws NullPointerException, so null becomes "", which
            // matches no case and leaves type at -1.
            switch (null == code ? "" : code) {
                case "A00000":
                    type = 0;
                    break;
                case "P00801":
                    type = 1;
                    break;
                case "P00803":
                    type = 2;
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
                    // Only authcookie is copied on success; uid, names and the guid fields stay
                    // unset in pendingResult.
                    final String authcookie = PassportUtilsKt.optStringSafe(data, "authcookie", null);
                    UserInfo2.LoginResponse loggedIn = new UserInfo2.LoginResponse();
                    loggedIn.cookieQencry = authcookie;

                    LoginSession instance = LoginSession.LoginSessionHolder.instance;
                    // The pending secret, user id and user name are cleared before the new result
                    // is stored.
                    instance.setSecret(null, true);
                    instance.userId = null;
                    instance.userName = null;
                    instance.pendingResult = loggedIn;
                    break;
                case 1:
                    // A missing data object leaves the session untouched, and missing fields are
                    // stored as empty strings.
                    if (null != data) {
                        LoginSession instance2 = LoginSession.LoginSessionHolder.instance;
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
                        instance5.authToken = PassportUtilsKt.optStringSafe(data, "token", "");
                    }
                    break;
            }
        }
        // The response comes back for every input, including null JSON and unknown codes, so
        // callers branch on resultCode.
        return rsp;
    }
}
