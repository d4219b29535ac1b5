/*
 * Adapts third-party login results onto the view held by a OneKeyLoginPresenter. The listener is
 * looked up on the presenter when each event arrives rather than captured at construction, so
 * setting presenter.loginView later redirects or silences later events. The tokenType chosen at
 * construction is the only data the proxy adds of its own, and only onSuccess and onError pass it
 * on.
 */
package app.account.login.callback;

import passport.thirdparty.webview.LoginEventListener;
import passport.thirdparty.webview.ThirdpartyCallback;

/**
 * Proxies ThirdpartyCallback events to the login view.
 */
public class LoginCallbackProxy implements ThirdpartyCallback {
    public final OneKeyLoginPresenter presenter;
    /**
     * Passed unchanged to onErrorCode on success and prepended to the code and message by
     * onErrorWithMessage on error; no other handler uses it.
     */
    public final int tokenType;

    public LoginCallbackProxy(OneKeyLoginPresenter presenter, int tokenType) {
        this.presenter = presenter;
        this.tokenType = tokenType;
    }

    /**
     * Every handler except onDismiss calls the view's onDismiss first, then forwards the result. If there is
     * no view, the event is ignored.
     */
    @Override
    public void onSuccess() {
        // The null check and onDismiss use this local copy, while the follow-up call re-reads the
        // presenter field; every handler here follows the same pattern.
        LoginEventListener listener = this.presenter.loginView;
        if (listener != null) {
            listener.onDismiss();
            // On success the view receives onErrorCode with tokenType rather than a separate
            // success method; how that value is read is up to the view's implementation.
            this.presenter.loginView.onErrorCode(this.tokenType);
        }
    }

    /**
     * Sent before the login request: only forwards onCancel (show loading) and does not call
     * onDismiss, unlike the other handlers.
     */
    @Override
    public void onDismiss() {
        LoginEventListener listener = this.presenter.loginView;
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onRetry() {
        LoginEventListener listener = this.presenter.loginView;
        if (listener != null) {
            listener.onDismiss();
            this.presenter.loginView.onRetry();
        }
    }

    @Override
    public void onCancel() {
        LoginEventListener listener = this.presenter.loginView;
        if (listener != null) {
            listener.onDismiss();
            // A cancel from the third party reaches the view as onFinish, not onCancel, because
            // onCancel is the call this proxy's own onDismiss handler makes.
            this.presenter.loginView.onFinish();
        }
    }

    @Override
    public void onNotice(String message) {
        LoginEventListener listener = this.presenter.loginView;
        if (listener != null) {
            listener.onDismiss();
            this.presenter.loginView.onNotice(message);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        LoginEventListener listener = this.presenter.loginView;
        if (listener != null) {
            listener.onDismiss();
            this.presenter.loginView.onFailure(errorCode, errorMessage);
        }
    }

    @Override
    public void onFailureDetail(String errorCode, String errorMessage) {
        LoginEventListener listener = this.presenter.loginView;
        if (listener != null) {
            listener.onDismiss();
            this.presenter.loginView.onFailureDetail(errorCode, errorMessage);
        }
    }

    @Override
    public void onSkip() {
        LoginEventListener listener = this.presenter.loginView;
        if (listener != null) {
            listener.onDismiss();
            this.presenter.loginView.onSkip();
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        LoginEventListener listener = this.presenter.loginView;
        if (listener != null) {
            listener.onDismiss();
            this.presenter.loginView.onErrorWithMessage(this.tokenType, errorCode, errorMessage);
        }
    }

}
