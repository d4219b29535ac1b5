package app.image.fresco;

import e.h.i.o.aa;

import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 提供 SSL 客户端备选
 * <p>
 * Network fetcher that uses OkHttp as a backend.
 * <p>
 * 根据 SSL 异常进行二次重试
 * 1. First retry: use the given sslSocketFactory.
 * 2. Second retry: use http fallback.
 * </p>
 */
public class OkHttpNetworkFetcher extends e.h.i.b.a.d_2 {
    public SSLSocketFactory sslSocketFactory;

    public OkHttpClient client;
    public OkHttpClient sslClient;

    public OkHttpNetworkFetcher(OkHttpClient client, SSLSocketFactory sslSocketFactory) {
        super(client, client.dispatcher().executorService());
        this.sslSocketFactory = sslSocketFactory;
        this.client = client;
        this.sslClient = null;
    }

    public final OkHttpClient getSslClient() {
        if (sslClient != null) {
            return sslClient;
        }

        synchronized (this) {
            sslClient = this.client.newBuilder()
                    .sslSocketFactory(this.sslSocketFactory)
                    .build();
        }

        return sslClient;
    }

    @Override
    public void a(e.h.i.b.a.d_2.a_2 fetchState, aa.a_2 callback, Request request) {
        if (callback instanceof RetryingCallback) {
            super.a(fetchState, callback, request);
        } else {
            super.a(fetchState, new RetryingCallback(fetchState, callback, request), request);
        }
    }

    @Override
    public Call a(aa.a_2 callback, Request request) {
        if (callback instanceof RetryingCallback) {
            RetryingCallback cb = (RetryingCallback) callback;
            if (cb.useSslClient) {
                return getSslClient().newCall(request);
            } else if (cb.useHttpFallback) {
                final HttpUrl url = request.url().newBuilder().scheme("http").build();
                request = request.newBuilder().url(url).addHeader("fallbackToHttp", "true").build();
                return a.newCall(request);
            }
        }

        return a.newCall(request);
    }

    private class RetryingCallback implements aa.a_2 {
        public e.h.i.b.a.d_2.a_2 consumer;
        public aa.a_2 delegate;
        public Request request;

        // retrying flags
        public volatile boolean useSslClient;
        public volatile boolean useHttpFallback;

        public RetryingCallback(e.h.i.b.a.d_2.a_2 fetchState, aa.a_2 callback, Request request) {
            this.consumer = fetchState;
            this.delegate = callback;
            this.request = request;
            this.useSslClient = false;
            this.useHttpFallback = false;
        }

        @Override
        public void a() {
            if (this.delegate != null) {
                this.delegate.a();
            }
        }

        @Override
        public void a(InputStream content, int responseLength) throws IOException {
            if (this.delegate != null) {
                this.delegate.a(content, responseLength);
            }
        }

        @Override
        public void a(Throwable t) {
            boolean failFlag = false;

            // priority is: 1. use origin url, 2. use ssl client, 3. use http schema.
            if (t != null && (t instanceof SSLException)) {
                if (!this.useSslClient && !this.useHttpFallback) {
                    this.useSslClient = true;
                    OkHttpNetworkFetcher.this.a(this.consumer, this, this.request);
                } else if (this.useSslClient && !this.useHttpFallback) {
                    this.useSslClient = false;
                    this.useHttpFallback = true;
                    OkHttpNetworkFetcher.this.a(this.consumer, this, this.request);
                } else {
                    failFlag = true;
                }
            } else {
                failFlag = true;
            }

            if (failFlag && this.delegate != null) {
                this.delegate.a(t);
            }
        }
    }

}
