/*
 * Declares a generic callback whose success and failure both carry a T.
 */
package fingerprint.callback;

public interface FingerprintCallback<T> {

    void onSuccess(T data);

    void onFail(T data);
}
