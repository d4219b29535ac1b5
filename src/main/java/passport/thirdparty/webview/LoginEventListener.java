/*
 * Declares the events a login flow can report: notices, failure details, errors, and the dismiss,
 * cancel, retry, skip and finish outcomes.
 */
package passport.thirdparty.webview;

public interface LoginEventListener {
    void onNotice(String str);
    void onFailureDetail(String url, String reason);
    void onErrorWithMessage(int errCode, String msg, String moreInfo);
    void onErrorCode(int responseCode);
    void onDismiss();
    void onCancel();
    void onRetry();
    void onSkip();
    void onFinish();

    void onFailure(String code, String message);
}
