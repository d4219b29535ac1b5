/*
 * Builds one OkHttpClient from the first config it is given and returns that same instance on
 * every later call. Each call to the client gets a composite event listener whose children come
 * from the factories registered here. A header interceptor is added, along with timeouts and the
 * optional DNS and TLS settings.
 */
package app.http.client;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import app.http.client.events.CompositeEventListenerFactory;
import okhttp3.Dns;
import okhttp3.OkHttpClient;

/**
 * an http client build helper with {@link ImageLoaderConfig}
 *
 */
public class ClientProvider {

    public static Map<String, Object> cache = new HashMap<>();

    /**
     * Set by the first buildClient call. While it stays non-null, later calls return it without
     * reading their config.
     */
    public static OkHttpClient client;

    /**
     * returns the shared http client, building it from {@link ImageLoaderConfig} on first use
     */
    public static OkHttpClient buildClient(ImageLoaderConfig config) {
        // The first caller's settings win, and any config passed afterwards is ignored.
        if (client != null) {
            return client;
        }
        config.release();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Dns dns = config.dns;
        if (dns != null) {
            builder.dns(dns);
        }
        int maxParallelRequests = config.maxParallelRequests;
        // Zero or a negative value leaves the builder's default in place.
        if (maxParallelRequests > 0) {
            builder.ipv6ConnectTimeout(maxParallelRequests);
        }

        // Children are created in the order added here: the no-op factory first, then the
        // configured one only if the config has an event listener.
        CompositeEventListenerFactory factory = new CompositeEventListenerFactory();
        NoOpEventListenerFactory noop = new NoOpEventListenerFactory();
        factory.factories.add(noop);

        if (config.eventListener != null) {
            ConfiguredEventListenerFactory factory2 = new ConfiguredEventListenerFactory(config);
            factory.factories.add(factory2);
        }
        builder.eventListenerFactory(factory);

        // Values are read as milliseconds, so a connectTimeout of 15000 means 15 seconds; in
        // OkHttp, 0 means no timeout.
        builder.connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS);
        builder.readTimeout(config.readTimeout, TimeUnit.MILLISECONDS);
        builder.writeTimeout(config.writeTimeout, TimeUnit.MILLISECONDS);

        builder.addInterceptor(new HeaderInterceptor());

        // Null keeps OkHttp's default TLS socket factory.
        SSLSocketFactory sslSocketFactory = config.sslSocketFactory;
        if (sslSocketFactory != null) {
            builder.sslSocketFactory(sslSocketFactory);
        }

        client = builder.build();
        return client;
    }
}
