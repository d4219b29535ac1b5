/*
 * Handles the account check started by submitPhone and decides whether the SMS code is sent at
 * once or only after the protocol dialog.
 */
package passport.ui.phone;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.content.DialogInterface;

import app.http.request.HttpCallback;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;

public class VerifyCallback implements HttpCallback {

  public final BasePhoneVerifyFragment phoneFragment;

  public VerifyCallback(BasePhoneVerifyFragment fragment) {
    this.phoneFragment = fragment;
  }

  /**
   * data is cast to Boolean, so null throws on unboxing. True sends the code while the loading is
   * still shown and clears verifyPending. False sets verifyPending, hides loading and shows the
   * protocol dialog with EnableSubmitClickListener and ResendCodeClickListener as its actions.
   */
  @Override public void onSuccess(Object data) {
    if ((Boolean) data) {
      phoneFragment.sendVerifyCode(false);
      phoneFragment.verifyPending = false;
    } else {
      phoneFragment.verifyPending = true;
      BasePhoneVerifyFragment.getDialogForCheckAgain(phoneFragment).hideLoading();
      PassportUtilsKt.showRegisterProtocolDialog(BasePhoneVerifyFragment.getDialogForCheck(phoneFragment),
          new EnableSubmitClickListener(this),
          new ResendCodeClickListener(this));
    }
  }

  /**
   * Submit is re-enabled in every error case. "P00159" still sends the code and leaves hiding the
   * loading to SmsCodeCallback. Any other string becomes the failure dialog's message, and a
   * non-string error counts as a network failure.
   */
  @Override public void onError(Object data) {
    phoneFragment.setSubmitEnabled(true);
    if ((data instanceof String)) {
      if ("P00159".equals(data)) {
        phoneFragment.sendVerifyCode(false);
      } else {
        BasePhoneVerifyFragment.getDialogForPasswordCheck(phoneFragment).hideLoading();
        PassportUtilsKt.showSignInFailedDialogAndLog((Activity) BasePhoneVerifyFragment.getDialogForErrorMessage(phoneFragment),
            (String) data, (DialogInterface.OnDismissListener) null);
      }
    } else {
      BasePhoneVerifyFragment.getDialogForNetworkErrorA(phoneFragment).hideLoading();
      ToastUtils.showToast(BasePhoneVerifyFragment.getDialogForNetworkErrorB(phoneFragment), R.string.psdk_tips_network_fail_and_try);
    }
  }
}
