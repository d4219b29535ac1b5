/*
 * Result callback for BindPhoneNumberUI. A result hides loading and passes the message to
 * checkBindPhone. onMessage requests a code for the verifyCode that PhoneInputCallback.onMessage
 * stores on the same BindPhoneNumberUI.
 */
package passport.ui.phone;

import app.login.verify.ResultCallback;

public class PhoneSwitchCallback implements ResultCallback {

  public final BindPhoneNumberUI activity;

  public PhoneSwitchCallback(BindPhoneNumberUI activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(String result, String message) {
    activity.activity.hideLoading();
    activity.checkBindPhone(message);
  }

  @Override
  public void onMessage(String message) {
    activity.requestVerifyCode(activity.verifyCode, 2, null);
  }
}
