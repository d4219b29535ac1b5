/*
 * When the dialog closes, moves the fragment stack to the primary-device page, passing the area
 * code and phone number given at construction in a bundle.
 */
package app.account.login;

import android.content.DialogInterface;
import android.os.Bundle;

import app.passport.test.listener.AccountPageId;
import account.ui.base.FragmentStackActivity;

public class PhoneVerifyDismissListener
	implements DialogInterface.OnDismissListener
{
	public final FragmentStackActivity callback;

	public final String areaCode;

	public final String phoneNumber;

	public PhoneVerifyDismissListener(SelfInfoHelper helper, String areaCode,
																		String phoneNumber, FragmentStackActivity callback)
	{
		this.areaCode = areaCode;
		this.phoneNumber = phoneNumber;
		this.callback = callback;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		Bundle bundle = new Bundle();
		// Uses the same areaCode and phoneNumber keys as the other phone pages' bundles.
		bundle.putString("areaCode", areaCode);
		bundle.putString("phoneNumber", phoneNumber);
		callback.navigateToPage(AccountPageId.PRIMARYDEVICE.ordinal(), true,
				bundle);
	}
}
