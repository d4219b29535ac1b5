/*
 * Calls resetVerifyView on BindPhoneNumberUI whenever the dialog it is attached to is dismissed,
 * however that happens.
 */
package passport.ui.phone;

import android.content.DialogInterface;

public class DismissCallback implements DialogInterface.OnDismissListener {

  public final BindPhoneNumberUI activity;

  public DismissCallback(BindPhoneNumberUI activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    activity.resetVerifyView();
  }
}
