/*
 * Each createEngine call builds a fresh OkHttpEngine, and so a new OkHttpClient, from the context
 * and builder.
 */
package http.client.config;

import android.content.Context;

import app.network.HttpClient;
import app.http.resolve.ResolverMarker;
import app.http.resolve.ResolverObserver;

public class EngineFactory implements ResolverObserver {

	@Override
	public ResolverMarker createEngine(Context context, HttpClient.Builder builder) {
		return new OkHttpEngine(context, builder);
	}

}
