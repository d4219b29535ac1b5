/*
 * Dismiss listener handed to the level-three password dialog shown by
 * RegisterLoginHelper.checkPasswordLevel; it keeps only the activity it is built with, which
 * onDismiss reads.
 */
package app.login.helper;

import android.content.DialogInterface;

import account.ui.base.BaseAccountActivity;

public class ConfirmDismissListener
		implements DialogInterface.OnDismissListener
{

	public final BaseAccountActivity activity;

	public ConfirmDismissListener(RegisterLoginHelper helper,
	                       BaseAccountActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		BaseAccountActivity activity = this.activity;
	}
}
