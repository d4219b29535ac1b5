package passport.thirdparty.webview;

public interface LoginFlowCallback {
    void onSuccess();
    void onCancel();
    void onRetry();
}
