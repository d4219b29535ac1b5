/*
 * Builds a new OkHttp client on each invoke. The client has 30-second connect, read and write
 * timeouts, retries on connection failure and keeps no response cache. DNS resolution goes through
 * CachedDns over the host cache held by the S3HttpClient companion. On devices below API 22 it
 * also asks HttpUtils for connection specs.
 */
package e.q.e.e.client;

import android.os.Build;

import bce.http.dns.CachedDns;
import app.publish.log.HttpUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory extends Lambda implements Function0 {
    public static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();

    public OkHttpClientFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .cache(null)
                .dns(new CachedDns(S3HttpClient.Companion.getHostCache()));
        // Below API 22 the connection specs are supplied by HttpUtils
        if (Build.VERSION.SDK_INT < 22) {
            HttpUtils httpUtils = HttpUtils.INSTANCE;
            Intrinsics.checkExpressionValueIsNotNull(builder, "builder");
            List<ConnectionSpec> connectionSpecs = httpUtils.enableTls12(builder);
            // A null result leaves the builder's default connection specs in place.
            if (connectionSpecs != null) {
                builder.connectionSpecs(connectionSpecs);
            }
        }

        return builder.build();
    }
}
