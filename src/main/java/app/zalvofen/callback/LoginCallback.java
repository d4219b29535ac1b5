/*
 * Callback declaring success, failure, coded error and cancel outcomes of a login.
 */
package app.zalvofen.callback;

public interface LoginCallback  {

    void onSuccess();
    void onFail();
    void onError(String code, String msg);
    void onCancel();
}
