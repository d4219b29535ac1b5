/*
 * Declares the outcomes a third-party login or bind reports to its caller, from notices and errors
 * to success.
 */
package passport.thirdparty.webview;

public interface ThirdpartyCallback {
    void onNotice(String str);
    void onFailureDetail(String url, String reason);
    void onRetry();
    void onError(String code, String message);
    void onDismiss();
    void onCancel();
    void onSkip();

    void onFailure(String code, String message);
    void onSuccess();
}
