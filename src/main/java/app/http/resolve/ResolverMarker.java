package app.http.resolve;

import java.io.IOException;
import java.util.Map;

import app.core.network.response.HttpResponse;
import app.network.Request2;

/**
 * The HTTP engine behind HttpStack: sends one request with the extra headers given.
 */
public abstract interface ResolverMarker
{
    HttpResponse execute(Request2<?> request, Map<String, String> additionalHeaders) throws IOException;
}
