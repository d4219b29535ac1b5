/*
 * Close-button handler that dismisses the Dialog owned by a ProblemsDialog, reading owner.dialog
 * at click time.
 */
package app.account.dialog;

import android.view.View;

public class ProblemsCloseListener implements View.OnClickListener {

	public final ProblemsDialog owner;

	public ProblemsCloseListener(ProblemsDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onClick(View v) {
		this.owner.dialog.dismiss();
	}
}
