/*
 * Ends a verification flow by showing the forbidden view and leaves the loading state unchanged.
 */
package app.login.verify;

public class SkipCallback implements VerifyForbiddenCallback {

    public final VerificationPhoneUI presenter;

    public SkipCallback(VerificationPhoneUI presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinished() {
        this.presenter.showForbidView();
    }
}
