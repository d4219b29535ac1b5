/*
 * Listener delivering a typed success value, a coded failure, or an error.
 */
package app.account.callback;

public interface TypedActionListener<T> {
    void onSuccess(T value);

    void onFailure(String code, String message);

    void onError();
}
