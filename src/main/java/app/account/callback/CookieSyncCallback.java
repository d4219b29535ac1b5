/*
 * Generic callback delivering either a typed value or an error message.
 */
package app.account.callback;

public interface CookieSyncCallback<T> {
    void onSuccess(T value);

    void onError(String message);
}
