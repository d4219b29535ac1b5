/*
 * OK action of the dialog that SmsCodeCallback shows for failure code P00421. It only records a
 * pingback tagged with the page name, and the dialog itself handles closing.
 */
package passport.ui.phone;

import android.view.View;

import passport.pingback.PassportPingback;

public class Error421ClickListener implements View.OnClickListener {

  public final SmsCodeCallback smsCallback;

  public Error421ClickListener(SmsCodeCallback callback) {
    this.smsCallback = callback;
  }

  @Override
  public void onClick(View v) {
    PassportPingback.sendAltPingback("psprt_P00421_1/1",
        BasePhoneVerifyFragment.getFailPhone(smsCallback.phoneFragment));
  }
}
