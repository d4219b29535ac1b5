/*
 * Delivers the outcome of one passport request to the request's own callback and reports failures
 * through the proxy's pingback and log methods. It shares the request's log builder with
 * PassportResponseParser, so an error line lands after any response line the parser already wrote.
 * Requests to the message host are dropped silently on both paths.
 */
package app.sync;

import app.http.request.HttpRequest;
import app.http.request.ParamCallback;
import app.passport.helper.PassportUtilsKt;
import app.net.callback.MultiHeaderHandler;
import app.http.error.RequestException;
import app.net.parser.Parser;

import java.util.Map;

import org.velreren.context.EltaRio;

public class HttpCallback extends MultiHeaderHandler {
    public final StringBuilder logBuilder;
    public final Parser parser;
    public final HttpRequest request;
    public final PassportHttpProxy proxy;

    @Override
    public void onError(RequestException requestException) {
        // Message-host failures get no pingback, no callback and no log entry.
        if (!this.request.url.contains("msg.qy.net")) {
            this.proxy.sendErrorPingback(this.request.url, requestException);
            if (this.request.callback != null) {
                this.request.callback.onError(requestException);
            }
            // The SSL test is a substring match on the exception text, in either case; only then
            // is the network toast shown.
            if (requestException != null && (requestException.toString().contains("SSL") || requestException.toString().contains("ssl"))) {
                PassportUtilsKt.showToast(EltaRio.appContext, "网络异常", null);
            }
            this.proxy.appendErrorLog(this.logBuilder, requestException);
        }
    }

    @Override
    public void onResponseWithHeaders(Object obj, Map map) {
        // The parser returns null for message-host answers and for code A00101, so those arrive
        // here as invalid; outside the message host they are reported as an error with a null
        // exception.
        if (this.parser.isValid(obj)) {
            if (this.request.callback != null) {
                // A ParamCallback also receives the response headers; any other callback gets only
                // the parsed object.
                if (this.request.callback instanceof ParamCallback) {
                    ((ParamCallback) this.request.callback).handle(obj, map);
                } else {
                    this.request.callback.onSuccess(obj);
                }
            }
        } else if (!this.request.url.contains("msg.qy.net")) {
            this.proxy.sendErrorPingback(this.request.url, (RequestException) null);
            if (this.request.callback != null) {
                this.request.callback.onError((RequestException) null);
            }
            this.proxy.appendErrorLog(this.logBuilder, (RequestException) null);
        }
    }

    public HttpCallback(PassportHttpProxy passportHttpProxy, Parser parser2, HttpRequest httpRequest, StringBuilder sb) {
        this.proxy = passportHttpProxy;
        this.parser = parser2;
        this.request = httpRequest;
        this.logBuilder = sb;
    }
}
