/*
 * Receives the outcome of an asynchronous request: either an exception or a parsed response.
 */
package app.http;

public interface Callback<T> {

  void onError(Exception exception);

  void onSuccess(T response);
}
