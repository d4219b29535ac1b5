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
    BindPhoneNumberUI.getFlowActivity(activity).hideLoading();
    BindPhoneNumberUI.finishPhoneFlow(activity);
  }

  @Override
  public void onMessage(String message) {
    BindPhoneNumberUI.setPendingPhone(activity, message);
    // The stored value is read back straight away, so both arguments hold message.
    BindPhoneNumberUI.replacePhoneNumber(activity, BindPhoneNumberUI.getPendingPhone(activity), message);
  }
}
