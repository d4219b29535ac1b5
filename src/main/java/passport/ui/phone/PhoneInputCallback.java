package passport.ui.phone;

import app.login.verify.ResultCallback;

public class PhoneInputCallback implements ResultCallback {

  public final BindPhoneNumberUI activity;

  public PhoneInputCallback(BindPhoneNumberUI activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(String result, String message) {
    // Any result hides loading and ends the flow.
    activity.activity.hideLoading();
    activity.resetVerifyView();
  }

  @Override
  public void onMessage(String message) {
    activity.verifyCode = message;
    // The stored value is read back straight away, so the masked number shown is message.
    activity.showBindReason(activity.verifyCode);
  }
}
