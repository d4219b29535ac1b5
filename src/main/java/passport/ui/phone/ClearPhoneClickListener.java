/*
 * Empties the phone field. The attached PhoneTextWatcher then hides this clear button and disables
 * submit, since empty text fails isPhoneValid for every area code.
 */
package passport.ui.phone;

import android.view.View;

public class ClearPhoneClickListener implements View.OnClickListener {

  public final BasePhoneVerifyFragment phoneFragment;

  public ClearPhoneClickListener(BasePhoneVerifyFragment fragment) {
    this.phoneFragment = fragment;
  }

  @Override public void onClick(View v) {
    phoneFragment.phoneEditText.setText(null);
  }
}
