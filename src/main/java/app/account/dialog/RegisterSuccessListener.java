/*
 * Confirm-button handler that dismisses the owning RegisterSuccessDialog's dialog, reading the
 * field at click time.
 */
package app.account.dialog;

import android.view.View;

public class RegisterSuccessListener implements View.OnClickListener {

	public final RegisterSuccessDialog owner;

	public RegisterSuccessListener(RegisterSuccessDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onClick(View v) {
		this.owner.dialog.dismiss();
	}
}
