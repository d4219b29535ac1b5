/*
 * Second action of the protocol dialog: resends the code with loading. verifyPending is already
 * true at this point, so getSmsType maps 1.
 */
package passport.ui.phone;

import android.view.View;

public class ResendCodeClickListener implements View.OnClickListener {

  public final VerifyCallback checkCallback;

  public ResendCodeClickListener(VerifyCallback callback) {
    this.checkCallback = callback;
  }

  @Override public void onClick(View v) {
    checkCallback.phoneFragment.resendCode();
  }
}
