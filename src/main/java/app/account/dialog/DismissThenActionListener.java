/*
 * Dialog button handler that dismisses the dialog and then calls the wrapped View listener with a
 * null view, which that listener must tolerate.
 */
package app.account.dialog;

import android.content.DialogInterface;
import android.view.View;

public final class DismissThenActionListener implements DialogInterface.OnClickListener {

	public final View.OnClickListener listener;

	public DismissThenActionListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		if (listener != null) {
			listener.onClick(null);
		}
	}
}
