/*
 * Declares the bind-start, success, cancel and retry events of a login flow.
 */
package passport.thirdparty.webview;

public interface LoginFlowCallback {
    void onBindStart();

    void onSuccess();
    void onCancel();
    void onRetry();
}
