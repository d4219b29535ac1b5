/*
 * Sends statistics requests over one shared OkHttpClient that is created when first read. The
 * static block registers a property reference for the delegated client, creates the singleton and
 * wraps OkHttpClientFactory in the Lazy holder returned by DeliverUtils. sendStat then puts the
 * params into the stat URL, builds a POST request with HttpUtils and executes it synchronously on
 * that client.
 */
package app.net.client2;

import app.device.DeliverUtils;
import app.publish.log.HttpUtils;
import app.publish.log.UrlBuilder;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KProperty;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class StatReporter{
  public static final Lazy okHttpClient;
  public static final KProperty[] $$delegatedProperties;
  public static final StatReporter instance;

  static {
    // Property reference backing the lazily created okHttpClient
    PropertyReference1Impl okHttpClientProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StatReporter.class), "okHttpClient", "getOkHttpClient()Lokhttp3/OkHttpClient;");
    Reflection.property1(okHttpClientProperty);
    $$delegatedProperties = new KProperty[]{okHttpClientProperty};
    instance = new StatReporter();
    // The client is read only through getValue in sendStat, so the factory runs when a stat is
    // sent rather than while the class loads.
    okHttpClient = DeliverUtils.lazy(OkHttpClientFactory.instance);
  }

  @NotNull
  public final Response sendStat(@NotNull Map<String, String> params) throws IOException {
    // Build the stat URL from params and send it with the shared client
    if (params == null) {
      Intrinsics.checkParameterIsNotNull(null, "params");
      throw null;
    }
    String url = System.getProperty("flag.stats.url", "http://stats.example") + "/pizza/" + "/stat";
    String finalUrl = UrlBuilder.appendParams(url, params);
    Request httpRequest = HttpUtils.INSTANCE.buildPostRequest(finalUrl, null, null);
    // execute blocks the calling thread and throws IOException on network failure; the caller
    // receives the open Response and is responsible for closing it.
    Response response = ((OkHttpClient)okHttpClient.getValue()).newCall(httpRequest).execute();
    Intrinsics.checkExpressionValueIsNotNull(response, "okHttpClient.newCall(httpRequest).execute()");
    return response;
  }
}
