/*
 * Builds a configured OkHttpClient when invoked as a no-argument Kotlin function, and each invoke
 * call creates a new client. It sets timeouts of 30 seconds to connect and one minute for reads
 * and writes. Connection-failure retries, caching and both kinds of redirect are off. DNS lookups
 * go through a CachedDns wrapper, and host checks go to the default verifier.
 */
package app.net.client;

import android.os.Build;

import bce.http.dns.CachedDns;
import app.publish.log.HttpUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

public final class HttpClientFactory extends Lambda implements Function0 {

    public final static HttpClientFactory INSTANCE = new HttpClientFactory();

    public HttpClientFactory() {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
    }

    @Override
    public Object invoke() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(1L, TimeUnit.MINUTES)
                .writeTimeout(1L, TimeUnit.MINUTES)
                .retryOnConnectionFailure(false)
                .cache(null)
                .dns(new CachedDns(BosClient.Companion.dnsResolver()))
                .followRedirects(false)
                .followSslRedirects(false)
                .hostnameVerifier(HostnameVerifierDelegate.INSTANCE);

        // Older platforms may need custom connection specs
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            List<ConnectionSpec> enableTls12 = HttpUtils.INSTANCE.enableTls12(builder);
            // A null result leaves OkHttp's default connection specs in place.
            if (enableTls12 != null) {
                builder.connectionSpecs(enableTls12);
            }
        }
        return builder.build();
    }

}
