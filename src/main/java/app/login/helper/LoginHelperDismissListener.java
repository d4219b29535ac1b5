/*
 * Dismiss listener for the sign-in failure dialog that RegisterConfirmCallback shows for unmapped
 * error codes; onDismiss reads the activity held by that callback.
 */
package app.login.helper;

import android.content.DialogInterface;

import account.ui.base.BaseAccountActivity;

public class LoginHelperDismissListener implements DialogInterface.OnDismissListener
{
	public final RegisterConfirmCallback callback;

	public LoginHelperDismissListener(RegisterConfirmCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		BaseAccountActivity activity = callback.activity;
	}
}
