/*
 * Returns the reply's "data" object through the null-safe lookup and leaves any check of the code
 * to the caller.
 */
package thirdparty.parser;

import app.passport.helper.PassportUtilsKt;
import app.passport.http.api.AbsVipParser;

import org.json.JSONObject;

public class DataParser extends AbsVipParser {
    @Override
    public Object parse(JSONObject jso) {
        return PassportUtilsKt.optJSONObjectSafe(jso, "data");
    }
}
