/*
 * Receives the outcome of the bind-phone request that PhoneChangeFragment.bindPhone sends, and
 * clears the activity's loading indicator on every outcome. On success it hands off to
 * PassportHelper.onPhoneBound. On failure it reports the error code and hides the keyboard. It
 * then either switches the fragment to another panel or shows the failure dialog, and dismissing
 * that dialog returns the screen to manual verification.
 */
package app.account.phonechange;

import passport.helper.PassportUtils;
import app.account.callback.ActionListener;
import config.CheckEnvResult;
import app.passport.helper.PassportHelper;
import app.http.request.PassportSignHelper;
import passport.login.core.LoginSession;
import account.ui.base.AnimationAwareActivity;

public class BindPhoneCallback implements ActionListener {
    public final PhoneChangeFragment fragment;

    public final AnimationAwareActivity activity;

    /**
     * The number that was submitted; the bind-reason panel shows it again if the request fails
     * with P00223.
     */
    public final String phoneNumber;

    public BindPhoneCallback(PhoneChangeFragment phoneChangeFragment, AnimationAwareActivity animationAwareActivity, String str) {
        this.fragment = phoneChangeFragment;
        this.activity = animationAwareActivity;
        this.phoneNumber = str;
    }

    @Override
    public void onSuccess() {
        this.activity.hideLoading();
        PassportHelper.onPhoneBound(this.activity, "", false);
    }

    @Override
    public void onFailure(String str, String str2) {
        this.activity.hideLoading();
        PassportSignHelper.reportPsprtEvent(this.fragment.getPageName(), new String[]{str});
        PassportUtils.hideKeyboard(this.activity);
        if ("P00223".equals(str)) {
            CheckEnvResult accountInfo = LoginSession.LoginSessionHolder.instance.getAccountInfo();
            // With account info present, the failure dialog is not shown for this code
            if (accountInfo != null) {
                int currentAuthType = accountInfo.authType;
                // Auth type 10 opens the bind-reason panel and 3 opens the forbidden panel; any
                // other type returns and leaves the screen unchanged.
                if (currentAuthType == 10) {
                    PhoneChangeFragment.showBindReason(this.fragment, this.phoneNumber);
                } else if (currentAuthType == 3) {
                    PhoneChangeFragment.showForbidden(this.fragment);
                }
                return;
            }
        }
        // Reached for every other code, and for P00223 when account info is null.
        PhoneChangeFragment.callShowVerifyFailure(this.fragment, str2);
    }

    @Override
    public void onCancel() {
        this.activity.hideLoading();
        PhoneChangeFragment.callShowVerifyFailure(this.fragment, "");
    }
}
