package app.account.verify;

import android.view.View;

import passport.pingback.PassportPingback;

public class NoCountClickListener implements View.OnClickListener {
	/**
	* The {@link SmsVerifyCallback} instance that holding {@link VerifyCodePage} instance.
	*/
	public final SmsVerifyCallback owner;

	/**
	* Constructor of {@link NoCountClickListener}
	*/
	public NoCountClickListener(SmsVerifyCallback owner) {
		this.owner = owner;
	}

	/**
	 * Only sends the P00422 confirm-dialog pingback, tagged with the verify page's name.
	 */
	@Override
	public void onClick(View view) {
		PassportPingback.sendAltPingback("psprt_P00422_1/1", owner.owner.getPageName());
	}
}
