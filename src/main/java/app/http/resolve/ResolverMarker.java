package app.http.resolve;

/**
 * Declares no methods, so implementing it only tags a type.
 */
public abstract interface ResolverMarker
{
}
