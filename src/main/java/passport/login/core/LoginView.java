/*
 * Screen contract the login presenter drives: loading indicator, failure and error messages, and
 * moves to the bind-phone, verification, retry, account-info, home and success screens.
 */
package passport.login.core;

import config.CheckEnvResult;

public interface LoginView {

    /**
     * Show on-screen progress indicator.
     */
    void showLoading();

    /**
     * Hide progress indicator.
     */
    void hideLoading();

    public void showLoginFailure(String code, String message);

    void showBindPhone();

    void showVerification();

    void showRetryPrompt();

    void showError(String message);

    void showToast(String message);

    void showAccountInfo(CheckEnvResult info);

    void showHome();

    void onLoginSuccess();

}
