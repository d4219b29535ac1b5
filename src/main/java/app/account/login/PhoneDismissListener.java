/*
 * When the dialog closes, resets SecurityManager's shared instance and reports result code 6009 to
 * the activity, with the stored area code and phone number in a bundle.
 */
package app.account.login;

import android.content.DialogInterface;

import app.account.security.SecurityManager;
import app.util.StringUtils;
import account.ui.base.AnimationAwareActivity;

public final class PhoneDismissListener
	implements DialogInterface.OnDismissListener
{
	public final AnimationAwareActivity callback;

	public final String areaCode;

	public final String phoneNumber;

	/**
	 * Arguments come phone number first, then area code, the reverse of the field order.
	 */
	public PhoneDismissListener(AnimationAwareActivity callback,
															String phoneNumber, String areaCode)
	{
		this.callback = callback;
		this.phoneNumber = phoneNumber;
		this.areaCode = areaCode;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		SecurityManager.SecurityManagerHolder.instance.reset();
		callback.dispatchResultCode(6009,
				true, true, StringUtils.bundleOf("areaCode", areaCode,
						"phoneNumber", phoneNumber));
	}
}
