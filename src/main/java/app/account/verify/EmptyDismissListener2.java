package app.account.verify;

import android.content.DialogInterface;

/**
 * Dismissing does nothing, and the callback passed in is not kept.
 */
public class EmptyDismissListener2 implements DialogInterface.OnDismissListener {
	/**
	* Constructor of {@link EmptyDismissListener2}
	*/
	public EmptyDismissListener2(SendSmsClickListener callback) {
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
