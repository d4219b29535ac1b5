/*
 * Answers every parse call with null, whatever the JSON holds.
 */
package app.auth.parse;

import org.json.JSONObject;

import app.passport.http.api.AbsVipParser;

public class SelfInfoParser extends AbsVipParser<Object> {
    @Override
    public Object parse(JSONObject json) {
        return null;
    }
}
