/*
 * Keeps the clear button and the submit button in step with the phone field after every edit.
 */
package passport.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class PhoneTextWatcher implements TextWatcher {

  public final BasePhoneVerifyFragment phoneFragment;

  public PhoneTextWatcher(BasePhoneVerifyFragment fragment) {
    this.phoneFragment = fragment;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  /**
   * Example with areaCode 86: after 10 characters the clear button shows but submit stays off; the
   * 11th character enables submit, and a 12th disables it again.
   */
  @Override public void afterTextChanged(Editable s) {
    if (s != null && s.length() > 0) {
      phoneFragment.clearButton.setVisibility(View.VISIBLE);
    } else {
      phoneFragment.clearButton.setVisibility(View.GONE);
    }
    // the button follows the phone check only; prepareSubmit's result is not used
    boolean enabled = false;
    if (phoneFragment.isPhoneValid()) {
      phoneFragment.prepareSubmit();
      enabled = true;
    }
    phoneFragment.submitButton.setEnabled(enabled);
  }
}
