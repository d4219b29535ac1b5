/*
 * Handles the result of an account-info query for a multi-account login. A null or unsuccessful
 * result hides loading and finishes the activity. A successful result is shown in a multi-account
 * dialog, together with the activity's presenter. The dialog's cancel action comes back into
 * closeAndFinish through CloseClickListener. A MultiAccountHandler is built only in that success
 * branch, and onError forwards its strings to it.
 */
package app.login.multiaccount;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import account.ui.base.BaseAccountActivity;
import app.account.query.AccountInfo;
import app.account.query.AccountInfoListener;
import app.passport.helper.PassportHelper;
import passport.multiaccount.MultiAccountDialog;
import passport.multiaccount.MultiAccountHandler;

public class MultiAccountLoginPresenter implements AccountInfoListener {
    public BaseAccountActivity activity;
    public MultiAccountHandler accountHelper;
    public MultiAccountDialog accountDialog;

    public MultiAccountLoginPresenter(BaseAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AccountInfo accountInfo) {
        this.activity.hideLoading();
        // A null result and an unsuccessful one are treated alike. Loading is already hidden at
        // this point, so the screen just closes.
        if (accountInfo == null || !accountInfo.success) {
            PassportHelper.finishIfNeeded(this.activity, false);
            BaseAccountActivity baseAccountActivity = this.activity;
            if (baseAccountActivity != null && !baseAccountActivity.isFinishing()) {
                baseAccountActivity.finish();
            }
            return;
        }
        // A fresh dialog is built for each successful result and is kept in the field, replacing
        // any earlier one.
        this.accountDialog = new MultiAccountDialog();
        this.accountDialog.cancelListener = new CloseClickListener(this);
        MultiAccountDialog dialog = this.accountDialog;
        dialog.controller = this.activity.getPresenter();
        dialog.accountInfo = accountInfo;
        // 将多账号对话框添加到 FragmentManager 并提交
        DialogFragment dialogFragment = this.accountDialog;
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        // The tag "multiAccount" identifies this dialog in the activity's fragment manager.
        dialogFragment.show(fragmentManager, "multiAccount");
        // The empty third argument is passed as given.
        this.accountHelper = new MultiAccountHandler(this.activity, this.activity.getPresenter(), "");
    }

    /**
     * Does the same teardown as the failure branch of onResult, and is reached from the dialog's
     * cancel listener.
     */
    public final void closeAndFinish() {
        PassportHelper.finishIfNeeded(this.activity, false);
        BaseAccountActivity baseAccountActivity = this.activity;
        if (baseAccountActivity != null && !baseAccountActivity.isFinishing()) {
            baseAccountActivity.finish();
        }
    }

    @Override
    public void onError(String str, String str2, String str3) {
        // Passes the three error strings in the same order to the handler created in onResult's
        // success branch.
        this.accountHelper.handleSwitchResult(str, str2, str3);
    }
}
