/*
 * Turns a raw response body into the request's result. It parses the text as JSON, logs it, and
 * runs the proxy's response check. It then passes the object to the request's parser, which by
 * default returns it unchanged.
 */
package app.passport.http.api;

import app.http.request.HttpRequest;
import app.plugin.util.PluginUtils;
import app.http.parser.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：处理业务服务器的json解析类型
 */
public class JsonResponseCall extends ResponseParser {

    public final PassportHttpProxy logger;
    public final HttpRequest request;

    public JsonResponseCall(PassportHttpProxy logger, HttpRequest request) {
        this.logger = logger;
        this.request = request;
    }

    @Override
    public Object parse(String json, String code) {
        JSONObject jo;
        try {
            jo = new JSONObject(json);
        } catch (JSONException e) {
            PluginUtils.logException(e);
            jo = new JSONObject();
        }

        logger.logSuccess(request.toString(), jo);
        logger.checkResponse(jo, request.url);
        final Object data = request.getParser().parse(jo);
        return data;
    }
}
