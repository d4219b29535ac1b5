/*
 * Handles the result of a verify request for BindPhoneNumberUI and hides the given loading host in
 * every outcome. Success reports the bound phone through PassportHelper. Failure code P00223 with
 * account info picks the bind-reason view or the forbidden view by authType. Any other failure,
 * and a cancel, reset the verify view.
 */
package passport.ui.phone;

import account.ui.base.AnimationAwareActivity;
import app.account.callback.ActionListener;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import config.CheckEnvResult;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;

public class SmsVerifyCallback implements ActionListener {

  public final AnimationAwareActivity loadingDialog;
  public final BindPhoneNumberUI activity;
  public final String phone;

  public SmsVerifyCallback(BindPhoneNumberUI activity, AnimationAwareActivity loadingDialog, String phone) {
    this.activity = activity;
    this.loadingDialog = loadingDialog;
    this.phone = phone;
  }

  @Override
  public void onSuccess() {
    this.loadingDialog.hideLoading();
    PassportHelper.onPhoneBound(activity.activity, "", true);
  }

  @Override
  public void onFailure(String code, String message) {
    loadingDialog.hideLoading();
    PassportSignHelper.reportPsprtEvent(activity.getPageName(), new String[] {code});
    PassportUtils.hideKeyboard(loadingDialog);
    // With P00223 and account info present, the method returns early even when authType is neither
    // 10 nor 3, leaving the verify view as it is. With no account info it falls through to
    // resetVerifyView.
    if ("P00223".equals(code)) {
      CheckEnvResult accountInfo = LoginSession.LoginSessionHolder.instance.getAccountInfo();
      if (accountInfo != null) {
        if (accountInfo.authType == 10) {
          activity.showBindReason(phone);
        } else if (accountInfo.authType == 3) {
          activity.showForbiddenView();
        }
        return;
      }
    }
    activity.resetVerifyView();
  }

  @Override
  public void onCancel() {
    loadingDialog.hideLoading();
    activity.resetVerifyView();
  }
}
