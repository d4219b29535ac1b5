/*
 * Intercepts each outgoing OkHttp request to add common query parameters and a signature.
 * intercept first appends every entry from buildParams plus auth_cookie to the URL. It then builds
 * a sign map of the upper-case method, the joined path and either every query parameter (GET) or
 * only app_key and ts (other methods). The sorted map is joined as key=value pairs, hashed
 * together with the module name and appended as sign, and a counter shared by all instances sets
 * the e_id header before the request proceeds.
 */
package app.upload.net;

import android.os.Bundle;

import app.request.params.RequestParamsBuilder;
import app.upload.core.EnvironmentInfo;
import app.publish.log.HashUtil;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class SignedInterceptor extends RequestParamsBuilder implements Interceptor {
  public final String appKey;
  /**
   * The counter is static, so every interceptor draws from one sequence. incrementAndGet makes the
   * first e_id 1 and keeps ids distinct across threads.
   */
  public static @NotNull AtomicInteger requestCounter = new AtomicInteger(0);

  public SignedInterceptor(@NotNull String appKey) {
    super();
    if (appKey == null) {
      Intrinsics.checkNotNullParameter(null, "appKey");
      throw null;
    }
    this.appKey = appKey;
  }

  /**
   * The order of steps matters: the sign is computed over the URL that already holds the common
   * parameters, and sign is added last so it is not part of its own input.
   */
  @NotNull @Override public Response intercept(@NotNull Chain chain) throws IOException {
    if (chain == null) {
      Intrinsics.checkNotNullParameter(null, "chain");
      throw null;
    }
    Request rawRequest = chain.request();

    // Append the common query parameters and the auth cookie
    Bundle params = buildParams(appKey, false);
    // This is put after buildParams, so it replaces any auth_cookie entry that buildParams
    // returned.
    params.putString("auth_cookie", EnvironmentInfo.getAuthCookie());
    HttpUrl.Builder urlBuilder = rawRequest.url().newBuilder();

    Set<String> keySet = params.keySet();
    Intrinsics.checkExpressionValueIsNotNull(keySet, "params.keySet()");
    Iterator<String> it = keySet.iterator();
    while (true) {
      if (!it.hasNext()) {
        break;
      }
      String key = it.next();
      Object obj = params.get(key);
      // Non-string values are added as their toString text and null values as an empty string, so
      // every key in the Bundle appears in the URL.
      String str = obj != null ? obj.toString() : null;
      if (str == null) str = "";
      // addQueryParameter appends instead of replacing, so a name already present in the raw URL
      // ends up twice, and queryParameter later signs only its first value.
      urlBuilder.addQueryParameter(key, str);
    }
    HttpUrl urlWithoutSign = urlBuilder.build();

    // Sign the upper-cased method, the path and the selected query parameters
    HttpUrl.Builder newBuilder = urlWithoutSign.newBuilder();
    String method = rawRequest.method();
    Intrinsics.checkExpressionValueIsNotNull(method, "rawRequest.method()");
    Map signParams = new LinkedHashMap();
    String uppercase = method.toUpperCase();
    Intrinsics.checkExpressionValueIsNotNull(uppercase, "(this as java.lang.String).toUpperCase()");
    signParams.put("method", uppercase);
    List<String> pathSegments = urlWithoutSign.pathSegments();
    Intrinsics.checkExpressionValueIsNotNull(pathSegments, "url.pathSegments()");
    // The decoded segments are joined with / behind a leading /, so [v1, upload] gives /v1/upload;
    // the limit of -1 means no truncation.
    signParams.put("uri", CollectionsKt.joinToString(pathSegments, "/", "/",
        "", -1, "...", null));
    // GET signs every query parameter. Other methods sign only app_key and ts, with absent ones
    // signed as empty strings, and the request body is not signed.
    if (method.equalsIgnoreCase("GET")) {
      Set<String> names = urlWithoutSign.queryParameterNames();
      Intrinsics.checkExpressionValueIsNotNull(names, "url.queryParameterNames()");
      for (String name : names) {
        Intrinsics.checkExpressionValueIsNotNull(name, "it");
        String queryParameter = urlWithoutSign.queryParameter(name);
        if (queryParameter == null) queryParameter = "";
        signParams.put(name, queryParameter);
      }
    } else {
      String queryParameter2 = urlWithoutSign.queryParameter("app_key");
      if (queryParameter2 == null) queryParameter2 = "";
      signParams.put("app_key", queryParameter2);
      String queryParameter3 = urlWithoutSign.queryParameter("ts");
      if (queryParameter3 == null) queryParameter3 = "";
      signParams.put("ts", queryParameter3);
    }

    Collection keys = signParams.keySet();
    // Sorting the keys makes the signature independent of insertion order: method=GET, uri=/a and
    // ts=1 join as method=GET&ts=1&uri=/a.
    List keyList = CollectionsKt.sorted(keys);

    String raw = CollectionsKt.joinToString(keyList, "&", "", "", -1, "...",
        new QueryParamFormatter(signParams));
    // The hashed text is the sorted pairs followed by & and the module name for appKey.
    HttpUrl url = newBuilder
        .addQueryParameter("sign", HashUtil.hash(raw + '&' + EnvironmentInfo.getModuleName(appKey)))
        .build();

    // Attach an incrementing e_id header
    Request request = rawRequest.newBuilder()
        .method(rawRequest.method(), rawRequest.body())
        .addHeader("e_id", String.valueOf(requestCounter.incrementAndGet()))
        .url(url)
        .build();

    // Send request
    Response response = chain.proceed(request);
    // proceed passes the rebuilt request on, so later interceptors and the server see the signed
    // URL and the e_id header; network failures surface as IOException.
    Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(request)");
    return response;
  }
}
