/*
 * Reads an environment-check response into a CheckEnvResult. On code A00000 it takes level, secure
 * page, auth type and token from data; on any other code it takes only msg.
 */
package passport.request.parser;

import config.CheckEnvResult;
import app.passport.http.api.AbsVipParser;
import app.passport.helper.PassportUtilsKt;

import org.json.JSONObject;

public class SecureAuthParser extends AbsVipParser {
    @Override
    public Object parse(JSONObject json) {
        CheckEnvResult checkEnvResult = new CheckEnvResult();
        checkEnvResult.code = getString(json, "code");
        if ("A00000".equals(checkEnvResult.code)) {
            JSONObject data = PassportUtilsKt.optJSONObjectSafe(json, "data");
            checkEnvResult.level = getInt(data, "level");
            checkEnvResult.secure_page = getInt(data, "secure_page");
            checkEnvResult.authType = getInt(data, "auth_type");
            checkEnvResult.token = getString(data, "token");
        } else {
            checkEnvResult.msg = getString(json, "msg");
        }
        return checkEnvResult;
    }
}
