/*
 * Receives the outcome of an SMS code request made by BasePhoneVerifyFragment and updates that
 * page. On success it hides loading, re-enables submit and opens the code-entry page with a bundle
 * of the sent number, the area code and flags. A failure code, a request error or the over-limit
 * case each hide loading, re-enable submit and show a dialog or toast. All access to the host
 * activity goes through the fragment's static accessors.
 */
package passport.ui.phone;

import com.iqiyi.flag.R;
import android.os.Bundle;

import account.ui.base.FragmentStackActivity;
import app.account.callback.FullActionListener;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.AccountPageId;
import config.CheckEnvResult;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;

/**
 * Handles the result of sending the SMS code from the phone page. Every callback returns without
 * doing anything when phoneFragment.isAdded() is false.
 */
public class SmsCodeCallback implements FullActionListener {

  public final BasePhoneVerifyFragment phoneFragment;

  public SmsCodeCallback(BasePhoneVerifyFragment fragment) {
    this.phoneFragment = fragment;
  }

  @Override public void onSuccess() {
    if (!phoneFragment.isAdded()) {
      return;
    }
    BasePhoneVerifyFragment.getDialogForSmsSuccess(phoneFragment).hideLoading();
    phoneFragment.setSubmitEnabled(true);
    ToastUtils.showToast(BasePhoneVerifyFragment.getDialogForSuccessTip(phoneFragment), R.string.psdk_phone_email_register_vcodesuccess);
    PassportUtils.hideKeyboard(BasePhoneVerifyFragment.getDialogForVerifyOk(phoneFragment));
    Bundle bundle = new Bundle();
    bundle.putString("phoneNumber", phoneFragment.phoneNumber);
    bundle.putString("areaCode", phoneFragment.areaCode);
    bundle.putBoolean("KEY_INSPECT_FLAG", phoneFragment.inspectFlag);
    phoneFragment.needInspect();
    bundle.putBoolean("isBaseLine", false);
    bundle.putBoolean("isMdeviceChangePhone", phoneFragment.isMdeviceChangePhone());
    // Carries 1 while verifyPending is set; otherwise it carries the subclass's getVerifyType().
    bundle.putInt("page_action_vcode", BasePhoneVerifyFragment.getPageAction(phoneFragment));
    LoginSession.LoginSessionHolder.instance.setLoggedIn(false);
    FragmentStackActivity dialog;
    AccountPageId page;
    // The page tag picks the target: "PhoneVerifyPhoneNum" goes to VERIFY_SMS_CODE2, and any other
    // tag goes to VERIFY_SMS_CODE.
    if ("PhoneVerifyPhoneNum".equals(BasePhoneVerifyFragment.getVerifyScene(phoneFragment))) {
      dialog = BasePhoneVerifyFragment.getDialogForVerifyPhone2(phoneFragment);
      page = AccountPageId.VERIFY_SMS_CODE2;
    } else {
      dialog = BasePhoneVerifyFragment.getDialogForVerifyPhone(phoneFragment);
      page = AccountPageId.VERIFY_SMS_CODE;
    }
    // The page is passed as the enum ordinal, so reordering the AccountPageId constants changes
    // which page opens.
    dialog.switchPage(page.ordinal(), bundle);
  }

  @Override public void onFailure(String code, String msg) {
    if (!phoneFragment.isAdded()) {
      return;
    }
    // Submit is re-enabled before any branch, so it is usable again whichever dialog follows.
    phoneFragment.submitButton.setEnabled(true);
    BasePhoneVerifyFragment.getDialogForSmsTimeout(phoneFragment).hideLoading();
    // The failure code is reported once before branching, so every code is logged.
    PassportSignHelper.reportPsprtEvent(BasePhoneVerifyFragment.getSendPhone(phoneFragment), new String[] {code});
    // code must not be null, because a switch on a String throws NullPointerException for null.
    switch (code) {
      // P00421 and P00422 each show a one-button dialog whose OK sends a code-specific pingback,
      // in addition to the pingback sent here at once.
      case "P00421":
        PassportHelper.showFingerInfoDialog(BasePhoneVerifyFragment.getDialogForSmsResult(phoneFragment),
            msg, phoneFragment.getString(R.string.psdk_btn_OK), new Error421ClickListener(this));
        PassportPingback.sendSimpleAltPingback("ver_versmstop");
        break;
      case "P00422":
        PassportHelper.showFingerInfoDialog(BasePhoneVerifyFragment.getDialogForRegionError(phoneFragment),
            msg, phoneFragment.getString(R.string.psdk_btn_OK), new Error422ClickListener(this));
        PassportPingback.sendSimpleAltPingback("ver_vercounttop");
        break;
      case "P00223":
        CheckEnvResult accountInfo = LoginSession.LoginSessionHolder.instance.getAccountInfo();
        // Level 3, or no account info, gets the SMS error dialog. Any other level starts slide
        // verification with the session token and the mapped scene type.
        if (accountInfo == null || accountInfo.level == 3) {
          PassportHelper.showSignInFailedDialogAndLog(BasePhoneVerifyFragment.getDialogForSmsRetry(phoneFragment), msg, code,
              BasePhoneVerifyFragment.getSwitchPhone(phoneFragment), null);
        } else {
          // The fragment passed is the host's current fragment. The action code here comes
          // straight from getVerifyType(), so verifyPending does not turn it into 1 as it would in
          // getSmsType.
          PassportUtilsKt.startSlideVerify(BasePhoneVerifyFragment.getDialogForLoginCheck(phoneFragment),
              BasePhoneVerifyFragment.getDialogForNetworkTip(phoneFragment).getCurrentFragment(),
              3,
              accountInfo.token, PassportHelper.toActionCode(phoneFragment.getVerifyType()));
        }
        break;
      // Any other code gets the general sign-in failure dialog with msg and code, tagged with the
      // page name.
      default:
        PassportHelper.showSignInFailedDialogAndLog(BasePhoneVerifyFragment.getDialogForSmsSend(phoneFragment), msg, code,
            BasePhoneVerifyFragment.getVerifyPhone(phoneFragment), null);
        break;
    }
  }

  /**
   * Shows the network-failure toast and logs a timeout pingback with the page name.
   */
  @Override public void onError(Object error) {
    if (!phoneFragment.isAdded()) {
      return;
    }
    phoneFragment.setSubmitEnabled(true);
    BasePhoneVerifyFragment.getDialogForTimeout(phoneFragment).hideLoading();
    PassportPingback.sendAltPingback("psprt_timeout", BasePhoneVerifyFragment.getTimeoutPhone(phoneFragment));
    ToastUtils.showToast(BasePhoneVerifyFragment.getDialogForTimeoutTip(phoneFragment), R.string.psdk_tips_network_fail_and_try);
  }

  /**
   * Hides loading, logs P00174 with the page name and shows the over-limit toast; the extra
   * ver_smstop pingback is sent only when the page tag is "VerificationPhoneEntranceUI".
   */
  @Override
  public void onRetry() {
    // 达到发送短信上线
    if (!phoneFragment.isAdded()) {
      return;
    }
    phoneFragment.setSubmitEnabled(true);
    BasePhoneVerifyFragment.getDialogForSmsError(phoneFragment).hideLoading();
    PassportPingback.sendAltPingback("psprt_P00174", BasePhoneVerifyFragment.getStatPhone(phoneFragment));
    ToastUtils.showToast(BasePhoneVerifyFragment.getDialogForOverLimitHost(phoneFragment), R.string.psdk_sms_over_limit_tips);
    if ("VerificationPhoneEntranceUI".equals(BasePhoneVerifyFragment.getScene(phoneFragment))) {
      PassportPingback.sendSimpleAltPingback("ver_smstop");
    }
  }
}
