/*
 * Dialog button handler that only dismisses the dialog it was pressed in, whatever the button.
 */
package app.account.dialog;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

	public CancelDialogListener() {
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
	}
}
