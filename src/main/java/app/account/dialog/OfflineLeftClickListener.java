/*
 * Click handler for the left button that only dismisses the offline dialog, which then notifies
 * its dismissListener.
 */
package app.account.dialog;

import android.view.View;

public class OfflineLeftClickListener implements View.OnClickListener {

	public final OfflineDialog dialog;

	public OfflineLeftClickListener(OfflineDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
