/*
 * Click handler that only dismisses the dialog given at construction, ignoring the clicked view.
 */
package app.account.dialog;

import android.app.Dialog;
import android.view.View;

public final class DismissOnClickListener implements View.OnClickListener {

	public final Dialog dialog;

	public DismissOnClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
