/*
 * Method-free interface that types the callback ConnectionEventListener stores and casts.
 */
package app.http.metrics;

public abstract interface ConnectionCallback {



}
