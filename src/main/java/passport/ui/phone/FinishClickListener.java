/*
 * Closes the host activity held in BindPhoneNumberUI's activity field when the view is clicked.
 */
package passport.ui.phone;

import android.view.View;

public class FinishClickListener implements View.OnClickListener {

  public final BindPhoneNumberUI activity;

  public FinishClickListener(BindPhoneNumberUI activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.activity.finish();
  }
}
