package app.http.resolve;

import android.content.Context;

import app.network.HttpClient;

/**
 * Makes the HTTP engine for HttpClient from its settings.
 */
public abstract interface ResolverObserver
{
    ResolverMarker createEngine(Context context, HttpClient.Builder builder);
}
