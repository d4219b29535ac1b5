/*
 * Does no conversion: parse returns the JSONObject it is given, and the constructor stores
 * nothing.
 */
package app.http.request;

import org.json.JSONObject;

/**
 * 功能描述：不做转换，直接返回原始的 JSONObject
 */
public class JsonPassthroughParser implements JsonParser {

    public JsonPassthroughParser(HttpRequest httpRequest) {
        ;
    }

    @Override
    public Object parse(JSONObject jo) {
        return jo;
    }
}
