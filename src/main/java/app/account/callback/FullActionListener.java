/*
 * Outcome listener with success, coded failure, retry and a raw error object.
 */
package app.account.callback;

public interface FullActionListener {
    void onSuccess();

    void onFailure(String code, String message);

    void onRetry();

    void onError(Object error);
}
