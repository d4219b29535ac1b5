/*
 * Returns the response as its JSON text, or the string null when json is null.
 */
package passport.request.parser;

import app.passport.http.api.AbsVipParser;

import org.json.JSONObject;

public class RawStringParser extends AbsVipParser {
    @Override
    public Object parse(JSONObject json) {
        return String.valueOf(json);
    }
}
