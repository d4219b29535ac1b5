/*
 * Turns the web view's bind result into a success or failure toast on the host activity. Only a
 * successful bind also sends a pingback, and the message text comes from the fragment's string
 * resources.
 */
package passport.ui.phone;

import com.iqiyi.flag.R;
import account.ui.base.FragmentStackActivity;
import app.passport.helper.ToastUtils;
import passport.pingback.PassportPingback;
import passport.thirdparty.webview.BindPhoneWebView;

public class BindResultCallback implements BindPhoneWebView.BindResultListener {

  public final BindPhoneFragment bindFragment;

  public BindResultCallback(BindPhoneFragment fragment) {
    this.bindFragment = fragment;
  }

  @Override
  public void onBindResult(boolean result) {
    int id;
    FragmentStackActivity hostActivity;
    if (result) {
      id = R.string.psdk_phone_my_account_bind_success;
      hostActivity = BindPhoneFragment.getDialogForBindSuccess(bindFragment);
      PassportPingback.sendSimpleAltPingback("bind_successs");
    } else {
      id = R.string.psdk_phone_my_account_bind_fail;
      hostActivity = BindPhoneFragment.getDialogForBindFail(bindFragment);
    }
    ToastUtils.showToast(hostActivity, bindFragment.getString(id));
  }
}
