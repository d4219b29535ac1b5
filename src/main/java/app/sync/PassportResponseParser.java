/*
 * Turns a passport response into the request's result object and reports server error codes on the
 * way. It shares the request's log builder with HttpCallback, which treats a null result as
 * invalid.
 */
package app.sync;

import app.http.request.HttpRequest;
import app.log.debug.DebugLog;
import app.plugin.util.PluginUtils;
import app.net.parser.Parser;

import org.json.JSONObject;

public class PassportResponseParser implements Parser {
    public final StringBuilder logBuilder;
    public final HttpRequest request;
    public final PassportHttpProxy proxy;

    @Override
    public Object parseBytes(byte[] bArr, String str) {
        JSONObject parseJsonBytes = PluginUtils.parseJsonBytes(bArr, str);
        // Responses from the message host are not handled
        if (this.request.url.contains("msg.qy.net")) {
            return null;
        }
        this.proxy.appendResponseLog(this.logBuilder, parseJsonBytes);
        // Every parsed body whose code is not "A00000" is reported, including "A00101"; an
        // unparseable body, which is null, is not.
        if (parseJsonBytes != null && !"A00000".equals(parseJsonBytes.optString("code"))) {
            this.proxy.sendErrorCodePingback(this.request.url, parseJsonBytes);
        }
        // A null body still goes to the request's own parser. Only code "A00101" short-circuits to
        // null, which HttpCallback then reports as an error.
        if (parseJsonBytes == null || !"A00101".equals(parseJsonBytes.optString("code"))) {
            return this.request.getParser().parse(parseJsonBytes);
        }
        DebugLog.debug("GphoneHttpProxy", "code:A00101");
        return null;
    }

    @Override
    public boolean isValid(Object obj) {
        return obj != null;
    }

    public PassportResponseParser(PassportHttpProxy passportHttpProxy, HttpRequest httpRequest, StringBuilder sb) {
        this.proxy = passportHttpProxy;
        this.request = httpRequest;
        this.logBuilder = sb;
    }
}
