package app.account.verify;

import android.view.View;

import passport.pingback.PassportPingback;

public class NoPermissionClickListener implements View.OnClickListener {
	/**
	* The {@link SmsVerifyCallback} instance that holding {@link VerifyCodePage} instance.
	*/
	public final SmsVerifyCallback owner;

	/**
	* Constructor of {@link NoPermissionClickListener}
	*/
	public NoPermissionClickListener(SmsVerifyCallback owner) {
		this.owner = owner;
	}

	/**
	 * Only sends the P00421 confirm-dialog pingback, tagged with the verify page's name.
	 */
	@Override
	public void onClick(View view) {
		PassportPingback.sendAltPingback("psprt_P00421_1/1", owner.owner.getPageName());
	}
}
