/*
 * Dialog button handler for the input dialog that only dismisses it and submits nothing.
 */
package app.account.dialog;

import android.content.DialogInterface;

public class CloseInputListener implements DialogInterface.OnClickListener {

	public CloseInputListener(InputDialogHelper inputDialog) {
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
	}
}
