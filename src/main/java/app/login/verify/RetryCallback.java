/*
 * Ends a verification flow by hiding loading and then showing the presenter's forbidden view.
 */
package app.login.verify;

public class RetryCallback implements VerifyForbiddenCallback {

    public final VerificationPhoneUI presenter;

    public RetryCallback(VerificationPhoneUI presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinished() {
        this.presenter.activity.hideLoading();
        this.presenter.showForbidView();
    }
}
