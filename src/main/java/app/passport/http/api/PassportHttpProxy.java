/*
 * Adapts passport HttpRequest objects onto the app's HTTP builder and reports how each call went.
 * send copies the request's method, URL, retry and timeout settings, headers, parameters and one
 * body onto a PassportProxyCall builder. It attaches a JsonResponseCall as parser and enqueues the
 * call with a RetryingFailureCall, and both receive this proxy. logMessage and reportPingback wrap
 * values in a Bundle inside a pooled parcel and pass it to the passport module through
 * ModuleManager. logError, logSuccess, checkResponse and logResponseError build the text or fields
 * for those two.
 */
package app.passport.http.api;

import android.net.Uri;
import android.os.Bundle;

import app.util.StringUtils;
import app.http.RequestBody;
import app.http.form.MultipartForm;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import app.device.model.PooledParcelable;
import app.http.request.HttpRequest;
import app.http.request.HttpSender;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.ModuleManager;

public class PassportHttpProxy implements HttpSender {
    /**
     * Builds and enqueues one call; a non-empty dns becomes the builder's retry policy through
     * PassportDnsResolver, while null or empty keeps the builder default. send writes back into
     * request (tag, queryParams, bodyParams), so sending the same object again can differ from the
     * first send.
     */
    public final <T> void send(HttpRequest request, String dns) {
        JsonResponseCall responseHandler = new JsonResponseCall(this, request);
        app.http.HttpRequest.Builder builder = new PassportProxyCall(this);
        String url = request.url;
        // Only GET requests (method 0) with a URL move the qd_sf query value into a pass-sign
        // header; a host equal to msg.pingback.example is left untouched.
        if (!PassportUtils.isEmptyOrNull(url) && request.method == 0) {
            Uri uri = Uri.parse(url);
            if (!"msg.pingback.example".equals(uri.getHost())) {
                String sign = uri.getQueryParameter("qd_sf");
                if (!PassportUtils.isEmptyOrNull(sign)) {
                    builder.addHeader("pass-sign", sign);
                    int lastIndexOf = url.lastIndexOf("&qd_sf=");
                    if (lastIndexOf >= 0) {
                        url = url.substring(0, lastIndexOf);
                    }
                }
            }
        }
        // Method 1 maps to POST; 0 and any other value map to GET.
        builder.method = request.method == 1 ? app.http.HttpRequest.HttpMethod2.POST : app.http.HttpRequest.HttpMethod2.GET;
        // A passport.server setting (the local stand-in) takes the place of every passport host.
        String server = System.getProperty("passport.server");
        builder.url = PassportUtils.isEmptyOrNull(server) || url == null ? url : url.replaceFirst("^https?://[^/]+", server);
        // the response type is taken from the generic superclass of PassportProxyCall
        Type genericSuperclass = PassportProxyCall.class.getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            Type[] actualTypeArguments = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
            if (actualTypeArguments != null && actualTypeArguments.length > 0) {
                builder.genericType = actualTypeArguments[0];
                // responseType is set only when the type argument is a plain Class; a
                // parameterized argument leaves it at the builder default while genericType still
                // carries it.
                if (actualTypeArguments[0] instanceof Class) {
                    try {
                        builder.responseType = (Class) actualTypeArguments[0];
                    } catch (Exception e) {
                        builder.responseType = null;
                    }
                }
            }
        }
        Type genericType = builder.genericType;
        builder.responseParser = responseHandler;
        // cacheable turns on retryOnFailure, and signed turns cacheEnabled off; the two flags are
        // set independently.
        if (request.cacheable) {
            builder.retryOnFailure = true;
        }
        builder.cacheEnabled = !request.signed;
        int retryCount = request.retryCount;
        // Zero or negative counts and timeouts keep the builder defaults; a positive timeout
        // applies the same value to connect, read and write.
        if (retryCount > 0) {
            builder.retryCount = retryCount;
        }
        int timeout = request.timeout;
        if (timeout > 0) {
            builder.connectTimeout = timeout;
            builder.readTimeout = timeout;
            builder.writeTimeout = timeout;
        }
        Map extras = request.extras;
        // Each non-null extras value becomes a form entry: a File becomes a file part named by the
        // file's own name, any other value its toString() text. Null values are skipped, and keys
        // must be Strings or the cast throws.
        if (extras != null) {
            MultipartForm multipartForm = new MultipartForm();
            for (Map.Entry entry : (Set<Map.Entry>) extras.entrySet()) {
                if (entry.getValue() != null) {
                    if (entry.getValue() instanceof File) {
                        File file = (File) entry.getValue();
                        String key = (String) entry.getKey();
                        String name = file.getName();
                        // parts and params stay null until the first entry of their kind, so a
                        // form holding only files has null params.
                        if (multipartForm.parts == null) {
                            multipartForm.parts = new ArrayList<>();
                        }
                        multipartForm.parts.add(new MultipartForm.FilePart(key, name, file));
                        continue;
                    }
                    String key = (String) entry.getKey();
                    String value = entry.getValue().toString();
                    if (multipartForm.params == null) {
                        multipartForm.params = new HashMap<>();
                    }
                    multipartForm.params.put(key, value);
                }
            }
            // This body is replaced if a tag or encrypt_str body is set below; the last assignment
            // wins.
            builder.body = new RequestBody<>(multipartForm, "application/x-www-form-urlencoded", RequestBody.BodyType.POST_FILE_BODY);
        }
        // Entries of queryParams are added as headers, not URL parameters, and their values must
        // be Strings.
        Map headers = request.queryParams;
        if (headers != null) {
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                builder.addHeader((String) entry.getKey(), (String) entry.getValue());
            }
        }
        // A non-empty tag replaces any form body with a plain string body.
        if (!PassportUtils.isEmptyOrNull(request.tag)) {
            builder.body = new RequestBody<>(request.tag, "application/x-www-form-urlencoded", RequestBody.BodyType.STRING_BODY);
        }
        Map params = request.bodyParams;
        if (params != null) {
            String encryptStr = (String) params.get("encrypt_str");
            // encrypt_str becomes the string body and is removed from params so it is not also
            // sent as a parameter. Copying it into request.tag makes a later send of the same
            // request rebuild this body through the tag branch.
            if (!PassportUtils.isEmptyOrNull(encryptStr)) {
                RequestBody body = new RequestBody<>(encryptStr, "application/x-www-form-urlencoded", RequestBody.BodyType.STRING_BODY);
                request.tag = encryptStr;
                builder.body = body;
                params.remove("encrypt_str");
            }
            String sign = (String) params.get("qd_sf");
            // A qd_sf body parameter becomes a pass-sign header. Storing it as the only entry of
            // request.queryParams lets a later send re-add the header through the header loop, but
            // replaces any earlier queryParams.
            if (!PassportUtils.isEmptyOrNull(sign)) {
                HashMap signHeaders = new HashMap<>();
                signHeaders.put("pass-sign", sign);
                request.queryParams = signHeaders;
                builder.addHeader("pass-sign", sign);
                params.remove("qd_sf");
            }
            // The remaining params go through addParam after both special keys are removed, so
            // neither is sent twice; values must be Strings.
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                builder.addParam((String) entry.getKey(), (String) entry.getValue());
            }
        }
        if (!PassportUtils.isEmptyOrNull(dns)) {
            builder.retryPolicy = new PassportDnsResolver(this, dns);
        }
        // Logs request.url, the URL before signature stripping and server rewriting.
        LogUtil.log("PBHttpProxy", "url is : " + request.url);
        // The failure callback receives the same request and dns.
        builder.build().enqueue(new RetryingFailureCall(this, request, dns));
    }

    /**
     * Passes a null dns, so no PassportDnsResolver is attached.
     */
    @Override
    public <T> void send(HttpRequest request) {
        send(request, null);
    }

    /**
     * Wraps msg under key log in a pooled parcel obtained with 315 and hands it to the passport
     * module.
     */
    public final void logMessage(String msg) {
        PooledParcelable pooledValue = PooledParcelable.obtain(315);
        pooledValue.extras2 = new Bundle();
        pooledValue.extras2.putString("log", msg);
        ModuleManager.getInstance().getPassportModule().sendDataToModule(pooledValue);
    }

    public final void logError(String url, Exception ex) {
        // The SSL check matches either case in the exception's toString and only writes a local
        // log line; the module message is sent either way.
        if (ex != null && (ex.toString().contains("SSL") || ex.toString().contains("ssl"))) {
            LogUtil.log("PBHttpProxy", "网络异常");
        }
        // %n is the platform line separator, so url u with a null exception yields u, a newline,
        // then r_err= onErrorResponse.
        logMessage(new StringBuilder(url).append(String.format("%nr_err= %s", ex != null ? ex.toString() : "onErrorResponse")).toString());
    }

    /**
     * The Bundle keys differ from the parameter names: rst goes under fc, ft under sc and et under
     * emsg, while ec keeps its name.
     */
    public final void reportPingback(String uri, String rst, String ft, String ec, String et) {
        PooledParcelable pooledValue = PooledParcelable.obtain(316);
        pooledValue.extras2 = new Bundle();
        pooledValue.extras2.putString("uri", uri);
        pooledValue.extras2.putString("fc", rst);
        pooledValue.extras2.putString("sc", ft);
        pooledValue.extras2.putString("ec", ec);
        pooledValue.extras2.putString("emsg", et);
        ModuleManager.getInstance().getPassportModule().sendDataToModule(pooledValue);
    }

    public final void logSuccess(String url, JSONObject response) {
        // Same format as logError but with r_ok=; a null response is written as err.
        logMessage(new StringBuilder(url).append(String.format("%nr_ok= %s", response != null ? response.toString() : "err")).toString());
    }

    public final void checkResponse(JSONObject response, String url) {
        // An empty URL is logged but still reported; only URLs containing the listed reporting
        // hosts return early, so their own responses never produce reports.
        if (PassportUtils.isEmptyOrNull(url)) {
            LogUtil.log("PBHttpProxy", "request error, passport request url is null");
        } else if (url.contains("msg.pingback.example") || url.contains("msg.pingback-alt.example") || url.contains("stats.example/")) {
            return;
        }
        // Null responses and code A00000 produce no report. Example: {code:X1,msg:m} from url u
        // sends uri u, fc empty, sc 200, ec X1 and emsg m; with an empty url, emsg gets the fixed
        // prefix.
        if (response == null || "A00000".equals(response.optString("code"))) {
            return;
        }
        LogUtil.log("abnormalPingback", "code is not A00000");
        String code = response.optString("code");
        String msg = response.optString("msg");
        reportPingback(url, "", "200", code, PassportUtils.isEmptyOrNull(url) ? StringUtils.concat("passport request url is null, request error msg is : ", msg) : msg);
    }

    public final void logResponseError(String url, Exception exc) {
        // Reporting hosts return early, and an empty URL is logged and still reported, as in
        // checkResponse. Every call past that check sends a report with fc and ec empty, sc the
        // exception message and emsg its toString.
        if (PassportUtils.isEmptyOrNull(url)) {
            LogUtil.log("PBHttpProxy", "response error, passport response url is null");
        } else if (url.contains("msg.pingback.example") || url.contains("msg.pingback-alt.example") || url.contains("stats.example/")) {
            return;
        }
        LogUtil.log("abnormalPingback", "onErrorResponse");
        String message = "";
        String errorText = "";
        // A null exception leaves both texts empty; getMessage can itself return null, which is
        // then passed as sc.
        if (exc != null) {
            message = exc.getMessage();
            errorText = exc.toString();
        }
        reportPingback(url, "", message, "", PassportUtils.isEmptyOrNull(url) ? StringUtils.concat("passport response url is null, response erros msg is : ", errorText) : errorText);
    }
}
