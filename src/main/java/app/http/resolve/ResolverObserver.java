package app.http.resolve;

/**
 * Declares no methods, so implementers take on no obligations at all.
 */
public abstract interface ResolverObserver
{

}
