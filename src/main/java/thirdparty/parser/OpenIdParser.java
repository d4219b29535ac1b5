/*
 * Returns the openId string from the reply's data only when its numeric code is 0, and null
 * otherwise.
 */
package thirdparty.parser;

import app.passport.helper.PassportUtilsKt;
import app.passport.http.api.AbsVipParser;
import passport.helper.PassportUtils;

import org.json.JSONObject;

public class OpenIdParser extends AbsVipParser {
    @Override
    public Object parse(JSONObject jso) {
        long code = -1;
        if ((null != jso) && !PassportUtils.isEmptyOrNull("code")) {
            // optLong falls back to -1 when the code is missing or not numeric, so such a reply
            // yields null.
            code = jso.optLong("code", -1);
        }

        String openId = null;
        if (0L == code) {
            final JSONObject data = PassportUtilsKt.optJSONObjectSafe(jso, "data");
            if (null != data) {
                openId = PassportUtilsKt.optStringSafe(data, "openId", null);
            }
        }

        return openId;
    }
}
