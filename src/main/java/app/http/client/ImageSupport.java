/*
 * Declares only an empty nested Marker interface with no methods.
 */
package app.http.client;

public abstract interface ImageSupport
{
    public static abstract interface Marker {}
}
