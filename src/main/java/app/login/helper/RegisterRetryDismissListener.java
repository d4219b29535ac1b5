/*
 * Dismiss listener for the failure dialog that RegisterResultCallback shows when registration
 * fails; onDismiss reads the activity held by that callback.
 */
package app.login.helper;

import android.content.DialogInterface;

import account.ui.base.BaseAccountActivity;

public class RegisterRetryDismissListener implements DialogInterface.OnDismissListener
{
	public final RegisterResultCallback callback;

	public RegisterRetryDismissListener(RegisterResultCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		BaseAccountActivity activity = callback.activity;

	}
}
