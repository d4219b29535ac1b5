/*
 * Dialog button handler that dismisses the clicked dialog, whatever the button index.
 */
package app.account.dialog;

import android.content.DialogInterface;

public final class CloseDialogListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
	}
}
