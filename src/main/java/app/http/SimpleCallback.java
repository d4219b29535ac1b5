/*
 * Callback whose onSuccess does nothing, so subclasses need only implement onError.
 */
package app.http;

public abstract class SimpleCallback<T> implements Callback<T> {

  @Override
  public void onSuccess(T response) {

  }
}
