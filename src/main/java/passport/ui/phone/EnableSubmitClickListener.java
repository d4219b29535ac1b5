/*
 * Action for the protocol dialog that VerifyCallback shows: it only re-enables the submit button
 * that submitPhone disabled, and sends no code.
 */
package passport.ui.phone;

import android.view.View;

public class EnableSubmitClickListener implements View.OnClickListener {

  public final VerifyCallback checkCallback;

  public EnableSubmitClickListener(VerifyCallback callback) {
    this.checkCallback = callback;
  }

  @Override public void onClick(View v) {
    checkCallback.phoneFragment.setSubmitEnabled(true);
  }
}
