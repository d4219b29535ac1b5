/*
 * Fresco network fetcher that retries a request after SSL failures, first through a client using
 * the fallback SSL socket factory and then once more over plain http. fetchWithRequest wraps each
 * callback in a RetryingCallback and tags the request with it. The CallFactory handed to the
 * superclass reads that tag and calls newCall, which picks the client from the callback's flags.
 * RetryingCallback.onFailure advances the flags and re-enters fetchWithRequest, so each request
 * gets at most three attempts.
 */
package app.image.fresco;

import com.facebook.imagepipeline.producers.NetworkFetcher;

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
public class OkHttpNetworkFetcher extends com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher {
    /**
     * Socket factory for the second attempt, reached only through getSslClient.
     */
    public SSLSocketFactory sslSocketFactory;

    public OkHttpClient client;
    /**
     * Built lazily by getSslClient from client; it differs only in its socket factory.
     */
    public OkHttpClient sslClient;

    public OkHttpNetworkFetcher(OkHttpClient client, SSLSocketFactory sslSocketFactory) {
        this(client, sslSocketFactory, new CallFactory());
    }

    // Fresco makes each Call through the factory it is given; this one asks newCall below, which
    // picks the client by the retrying callback that fetchWithRequest tags the request with.
    private OkHttpNetworkFetcher(OkHttpClient client, SSLSocketFactory sslSocketFactory, CallFactory callFactory) {
        super(callFactory, client.dispatcher().executorService());
        // The factory is created before this instance exists, so it is pointed back here right
        // after super returns and before any call is made.
        callFactory.fetcher = this;
        this.sslSocketFactory = sslSocketFactory;
        this.client = client;
        this.sslClient = null;
    }

    /**
     * Returns the cached SSL client or builds it on first need; newBuilder carries over the base
     * client's settings such as dispatcher and interceptors.
     */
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

    static final class CallFactory implements Call.Factory {
        OkHttpNetworkFetcher fetcher;

        @Override
        public Call newCall(Request request) {
            // A request without a RetryingCallback tag falls through to the base client.
            Object tag = request.tag();
            return fetcher.newCall(tag instanceof NetworkFetcher.Callback ? (NetworkFetcher.Callback) tag : null, request);
        }
    }

    @Override
    protected void fetchWithRequest(OkHttpNetworkFetchState fetchState, NetworkFetcher.Callback callback, Request request) {
        // On a retry the callback is already a RetryingCallback, so it is reused and its flags
        // carry over; a fresh request gets a new wrapper. Either way the request is rebuilt with
        // the wrapper as its tag so that newCall can find it.
        if (callback instanceof RetryingCallback) {
            super.fetchWithRequest(fetchState, callback, request.newBuilder().tag(callback).build());
        } else {
            RetryingCallback retrying = new RetryingCallback(fetchState, callback, request);
            super.fetchWithRequest(fetchState, retrying, request.newBuilder().tag(retrying).build());
        }
    }

    public Call newCall(NetworkFetcher.Callback callback, Request request) {
        if (callback instanceof RetryingCallback) {
            RetryingCallback cb = (RetryingCallback) callback;
            if (cb.useSslClient) {
                return getSslClient().newCall(request);
            } else if (cb.useHttpFallback) {
                final HttpUrl url = request.url().newBuilder().scheme("http").build();
                request = request.newBuilder().url(url).addHeader("fallbackToHttp", "true").build();
                return this.client.newCall(request);
            }
        }

        return this.client.newCall(request);
    }

    /**
     * Non-static so that onFailure can re-enter the outer fetchWithRequest. It keeps the original
     * request so every retry starts from the untagged request.
     */
    private class RetryingCallback implements NetworkFetcher.Callback {
        public OkHttpNetworkFetchState consumer;
        public NetworkFetcher.Callback delegate;
        public Request request;

        // retrying flags
        public volatile boolean useSslClient;
        /**
         * Volatile because failures arrive on OkHttp threads while newCall reads the flags when a
         * call is made; at most one flag is true at a time.
         */
        public volatile boolean useHttpFallback;

        public RetryingCallback(OkHttpNetworkFetchState fetchState, NetworkFetcher.Callback callback, Request request) {
            this.consumer = fetchState;
            this.delegate = callback;
            this.request = request;
            this.useSslClient = false;
            this.useHttpFallback = false;
        }

        @Override
        public void onCancellation() {
            // Cancellations and responses pass straight to Fresco's callback; only failures are
            // intercepted.
            if (this.delegate != null) {
                this.delegate.onCancellation();
            }
        }

        @Override
        public void onResponse(InputStream content, int responseLength) throws IOException {
            if (this.delegate != null) {
                this.delegate.onResponse(content, responseLength);
            }
        }

        @Override
        public void onFailure(Throwable t) {
            boolean failFlag = false;

            // priority is: 1. use origin url, 2. use ssl client, 3. use http schema.
            if (t != null && (t instanceof SSLException)) {
                // Trace: the first SSLException sets useSslClient and retries; a second switches
                // to the http fallback and retries; a third, or any non-SSL failure at any stage,
                // goes to the delegate.
                if (!this.useSslClient && !this.useHttpFallback) {
                    this.useSslClient = true;
                    OkHttpNetworkFetcher.this.fetchWithRequest(this.consumer, this, this.request);
                } else if (this.useSslClient && !this.useHttpFallback) {
                    this.useSslClient = false;
                    this.useHttpFallback = true;
                    OkHttpNetworkFetcher.this.fetchWithRequest(this.consumer, this, this.request);
                } else {
                    failFlag = true;
                }
            } else {
                failFlag = true;
            }

            if (failFlag && this.delegate != null) {
                this.delegate.onFailure(t);
            }
        }
    }

}
