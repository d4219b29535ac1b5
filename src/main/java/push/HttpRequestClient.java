/*
 * Wraps one OkHttpClient whose calls run asynchronously on its own fixed thread pool. All calls
 * share 30-second connect, read and write timeouts and a pool of reusable connections. The
 * constructor wires pool, dispatcher and client together once. execute and executeQuietly then
 * only enqueue GET requests and hand each result to the caller's Callback on a pool thread.
 */
package push;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import push.log.PushLogger;
import app.util.StringUtils;

public class HttpRequestClient {
    /**
     * Read only inside the constructor, so a new value affects only clients built after it is set.
     */
    public static int maxIdleConnections = 10;
    public ThreadPoolExecutor executor;
	public Dispatcher dispatcher;
	public final OkHttpClient client;

	static {
		HttpRequestClient.class.getSimpleName();
	}

	public HttpRequestClient() {
		final int defaultConnectionTimeoutInSecond = 30;
		int defaultKeepAliveConnectionInSecond = 30;
		int defaultMaxIdleConnections = maxIdleConnections;
		// Keeps up to 10 idle connections (by default) for 30 seconds each, so repeated requests
		// to the same host can reuse them.
		ConnectionPool connectionPool = new ConnectionPool(defaultMaxIdleConnections, defaultKeepAliveConnectionInSecond, TimeUnit.SECONDS);
		// Two threads per core plus one, e.g. 4 cores give 9 threads.
		int defaultThreadPoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
        PushLogger.logDebug(StringUtils.concat("core thread pool size is ", defaultThreadPoolSize), new Object[0]);
		executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(defaultThreadPoolSize);
		// Because core thread timeout is allowed, idle pool threads end after 20 seconds and are
		// created again when new calls arrive.
		executor.setKeepAliveTime(20, TimeUnit.SECONDS);
		executor.allowCoreThreadTimeOut(true);
		dispatcher = new Dispatcher(executor);
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		client = builder.connectTimeout(defaultConnectionTimeoutInSecond, TimeUnit.SECONDS)
				.readTimeout(defaultConnectionTimeoutInSecond, TimeUnit.SECONDS)
				.writeTimeout(defaultConnectionTimeoutInSecond, TimeUnit.SECONDS)
				.connectionPool(connectionPool)
				.retryOnConnectionFailure(true)
				.dispatcher(dispatcher)
				.build();
	}

	public void execute(final Context context, String url,
			final Callback callback) throws IOException {
		Request.Builder requestBuilder = new Request.Builder();
		// A null url returns without calling the callback, so the caller hears nothing back.
		if (url == null) {
			return;
		}
		PushLogger.logDebug(StringUtils.concat("start request : ", url), new Object[0]);
		requestBuilder.url(url);
		// enqueue returns at once; network errors go to callback.onFailure rather than to the
		// caller.
		client.newCall(requestBuilder.build()).enqueue(callback);
	}

	/**
	 * Only IOException is caught here; an unchecked exception from building the request, such as
	 * one for a malformed url, still reaches the caller.
	 */
	public void executeQuietly(final Context context, String url, final Callback callback) {
		try {
			execute(context, url, callback);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
