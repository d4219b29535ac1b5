/*
 * Dialog button handler that only dismisses the dialog it belongs to, ignoring the button index.
 */
package app.account.dialog;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

	public DismissDialogListener() {
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
	}
}
