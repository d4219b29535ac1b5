package app.account.login.callback;

/**
 * Runnable that dismisses the login view and reports a one-key login error.
 */
public class ShowErrorRunnable implements Runnable {
    public final OneKeyLoginPresenter presenter;

    public ShowErrorRunnable(OneKeyLoginPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Runs on the main thread after oneKeyLogin posts it for a token that fails validation. It
     * uses the same 15 as QuickLoginCallback's generic error.
     */
    @Override
    public void run() {
        if (presenter.loginView != null) {
            presenter.loginView.onDismiss();
            presenter.loginView.onErrorWithMessage(15, "", "");
        }
    }
}
