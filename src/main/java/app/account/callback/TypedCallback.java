/*
 * Typed result callback whose error carries the raw throwable object.
 */
package app.account.callback;

public interface TypedCallback<T> {
    void onSuccess(T result);

    void onFailure(String code, String message);

    void onError(Object throwable);
}
