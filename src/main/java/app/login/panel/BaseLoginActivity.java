/*
 * Runs a multi-account check for a login page. beginLoginRequest shows a loading message and
 * starts a LoginManager refresh with this page as listener. onResult hides the loading and, on a
 * successful AccountInfo, shows a MultiAccountDialog and builds a MultiAccountHandler; otherwise
 * it defers to the subclass's onLoginFallback. requestTask is shared by the request, the dialog
 * and the handler, so beginLoginRequest has to run before either callback.
 */
package app.login.panel;

import com.iqiyi.flag.R;
import app.account.page.BaseAccountPage;
import app.account.query.AccountInfo;
import app.account.query.LoginManager;
import app.account.query.AccountInfoListener;
import app.account.query.SessionHandler;
import passport.helper.PassportUtils;
import passport.multiaccount.MultiAccountDialog;
import passport.multiaccount.MultiAccountHandler;

public abstract class BaseLoginActivity extends BaseAccountPage implements AccountInfoListener {

    public MultiAccountDialog multiAccountDialog;
    public SessionHandler requestTask;
    public MultiAccountHandler presenter;

    @Override
    public void onResult(AccountInfo info) {
        // A result can arrive after the activity has gone, so the method returns before touching
        // its loading view or fragment manager.
        if (!PassportUtils.isActivityAlive(activity)) {
            return;
        }
        activity.hideLoading();
        if (info != null && info.success) {
            multiAccountDialog = new MultiAccountDialog();
            // Cancelling the dialog goes through ForwardClickListener to onLoginFallback, the same
            // path as a failed result.
            multiAccountDialog.cancelListener = new ForwardClickListener(this);
            multiAccountDialog.controller = requestTask;
            multiAccountDialog.accountInfo = info;
            multiAccountDialog.show(activity.getSupportFragmentManager(), "multiAccount");
            presenter = new MultiAccountHandler(activity, requestTask, getPageName());
        } else {
            // Both a null info and an unsuccessful one take this branch.
            onLoginFallback();
        }
    }

    public abstract void onLoginFallback();

    public void beginLoginRequest() {
        activity.showLoading(getString(R.string.psdk_loading_wait));
        // Stored in the shared field before refresh starts, so the dialog and handler created in
        // onResult get this same instance.
        requestTask = new LoginManager(this);
        ((LoginManager) requestTask).refresh();
    }

    @Override
    public void onError(String code, String data, String msg) {
        // presenter is normally assigned in the success branch of onResult; it is created here if
        // no result has arrived yet.
        if (presenter == null) {
            presenter = new MultiAccountHandler(activity, requestTask, getPageName());
        }
        // Error codes are left to the handler rather than to the page.
        presenter.handleSwitchResult(code, data, msg);
    }
}
