/*
 * Reports the outcome of a verification request on the lite account screen. A result hides loading
 * and then shows either a sign-in failure dialog or a network toast, while a message hands the
 * stored phone and area code back to the verify helper.
 */
package passport.login.ui;

import com.iqiyi.flag.R;
import android.text.TextUtils;

import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.login.verify.ResultCallback;
import app.login.verify.VerifyHelper;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * 结果回调，收到消息时重新获取验证码
 */
public class AccountDialogCallback implements ResultCallback {

  public final VerifyHelper verifyHelper;
  public final LiteAccountActivity activity;
  public final String phone;
  public final String areaCode;

  public AccountDialogCallback(PassportLoginUiImpl loginUi, VerifyHelper helper, LiteAccountActivity la, String mobile, String qyAreaCode) {
    verifyHelper = helper;
    activity = la;
    phone = mobile;
    areaCode = qyAreaCode;
  }

  @Override
  public void onResult(String code, String msg) {
    // Loading is hidden before either branch, so the dialog or toast never sits over the spinner.
    activity.hideLoading();
    // A null or empty code counts as a network failure; any other code shows msg in the
    // sign-in-failed dialog.
    if (!TextUtils.isEmpty(code)) {
      PassportUtilsKt.showSignInFailedDialogAndLog(activity,msg,null);
    } else {
      ToastUtils.showToast(activity, R.string.psdk_tips_network_fail_and_try);
    }
  }

  @Override
  public void onMessage(String msg) {
    verifyHelper.handleLoginState(activity, phone, areaCode, "");
  }
}
