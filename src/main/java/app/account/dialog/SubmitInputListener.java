/*
 * Dialog button handler that shares the typed text through InputDialogHelper.submit, using the
 * activity as the context.
 */
package app.account.dialog;

import android.app.Activity;
import android.content.DialogInterface;

public class SubmitInputListener implements DialogInterface.OnClickListener {

	public final Activity activity;
	public final InputDialogHelper inputDialog;

	public SubmitInputListener(InputDialogHelper inputDialog, Activity activity) {
		this.inputDialog = inputDialog;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		String content = this.inputDialog.input.getText().toString();
		// Empty input leaves the dialog open and submits nothing. The helper's input field must
		// already be set.
		if (content.length() != 0) {
			dialog.dismiss();
			this.inputDialog.submit(this.activity, content);
		}
	}
}
