/*
 * Acts as a Java dynamic-proxy handler that turns a call on an annotated interface method into an
 * HttpRequest<JSONObject> and returns it; nothing is sent here. The method's annotations give the
 * HTTP method, the url and a base-parameter mode. Each parameter annotated with Param pairs its
 * key with the argument's toString, or with "" for null. With method 0, the pairs become a query
 * string and the url goes through buildEncryptedUrl. Any other method puts them into a body map
 * that PassportSignHelper signs. Every returned request has signed set to true.
 */
package app.passport.http.api;

import android.text.TextUtils;

import com.iqiyi.passportsdk.http.annotation.BaseParam;
import com.iqiyi.passportsdk.http.annotation.Param;
import com.iqiyi.passportsdk.http.annotation.Url;

import app.device.util2.SessionHelper;
import app.http.request.HttpRequest;
import app.http.request.PassportSignHelper;
import app.sync.PassportConfig;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ApiProxyHandler implements InvocationHandler {


    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        final StringBuilder builder = new StringBuilder();
        LogUtil.log("ApiProxyFactory--->", "createDefaultHttpRequest");
        final Annotation[] annotations = method.getAnnotations();
        // With no Method annotation, httpMethod is 1 and the request takes body parameters; only 0
        // builds a query string. Without a Url annotation, url stays null.
        int httpMethod = 1;
        String url = null;
        // base selects how body parameters are prepared. Only 1 adds the pingback parameters from
        // the config, and any other value signs the body as it is.
        int base = 0;
        // Annotations of other types are ignored, so a method that carries none of these three
        // keeps the defaults.
        for (Annotation annotation : annotations) {
            if (annotation instanceof com.iqiyi.passportsdk.http.annotation.Method) {
                httpMethod = ((com.iqiyi.passportsdk.http.annotation.Method) annotation).value();
            } else if (annotation instanceof Url) {
                url = ((Url) annotation).value();
            } else if (annotation instanceof BaseParam) {
                base = ((BaseParam) annotation).value();
            }
        }

        final Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        final int length = parameterAnnotations.length;
        LogUtil.log("ApiProxyFactory--->", "params count is " + length);
        boolean paramFlag = false;
        Map<String, String> bodyParams = null;
        // parameterAnnotations has one entry per declared parameter, so index i lines up with
        // args[i]. Parameters without Param are skipped.
        for (int i = 0; i < length; i++) {
            Annotation[] paramAnnotations = parameterAnnotations[i];
            for (Annotation annotation : paramAnnotations) {
                if (annotation instanceof Param) {
                    paramFlag = true;
                    final String key = ((Param) annotation).value();
                    // For @Param("a") with argument 5 and @Param("b") with null, a GET builds
                    // "a=5&b=&" and any other method builds the map {a=5, b=}.
                    final String value = args[i] != null ? args[i].toString() : "";
                    if (httpMethod == 0) {
                        builder.append(key)
                                .append("=")
                                .append(value)
                                .append("&");
                    } else {
                        if (bodyParams == null) {
                            bodyParams = new HashMap<>();
                        }
                        // A repeated key overwrites the earlier value, so the last parameter wins
                        // in the map, while the query string keeps both pairs.
                        bodyParams.put(key, value);
                    }
                }
            }
        }
        LogUtil.log(new StringBuilder()
                .append("ApiProxyFactory")
                .append("--->")
                .toString(), bodyParams != null ? new StringBuilder("passport treemap size is : ")
                .append(bodyParams.size())
                .append(" value is : ")
                .append(bodyParams.toString()).toString() : "passport treemap is empty");
        final HttpRequest<JSONObject> request = HttpRequest.newRequest(JSONObject.class);
        request.method = httpMethod;
        request.signed = true;
        // With no Param at all, a non-GET still gets a signed map, empty apart from whatever
        // signParams adds. A GET falls through to buildEncryptedUrl with the bare url.
        if (!paramFlag) {
            if (httpMethod != 0) {
                final Map<String, String> map = new HashMap<>();
                PassportSignHelper.signParams(map);
                request.url = url;
                request.bodyParams = map;
                return request;
            }
        } else {
            if (httpMethod != 0) {
                if (base == 1) {
                    // Requires the session config to be a PassportConfig for the cast. When
                    // getPingbackParams returns null, nothing is merged.
                    final Map<String, String> map = ((PassportConfig) SessionHelper.getConfig()).getPingbackParams();
                    if (map != null) {
                        if (bodyParams == null) {
                            bodyParams = new HashMap<>();
                        }

                        // The config entries are merged after the Param values, so on a shared key
                        // the config value replaces the argument. Entries with null keys are
                        // skipped, while null values are kept.
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            String key = entry.getKey();
                            if (key != null) {
                                bodyParams.put(key, entry.getValue());
                            }
                        }
                    }
                    PassportSignHelper.signParams(bodyParams);
                } else if (base == 2) {
                    PassportSignHelper.signParams(bodyParams);
                } else {
                    PassportSignHelper.signParams(bodyParams);
                }
                // The url of a non-GET request is stored as given and does not go through
                // buildEncryptedUrl.
                request.url = url;
                request.bodyParams = bodyParams;
                return request;
            }
            // GET: the collected "key=value&" pairs go onto the url, without the trailing '&'
            final String query = builder.toString();
            if (!TextUtils.isEmpty(query)) {
                url = PassportUtils.appendParam(url, query.substring(0, query.length() - 1));
            }
        }
        // Both GET cases end here: with Param values the query is already appended, and without
        // them the url is bare.
        request.url = PassportSignHelper.buildEncryptedUrl(url);
        return request;
    }

}
