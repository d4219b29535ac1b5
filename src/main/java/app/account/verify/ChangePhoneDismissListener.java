package app.account.verify;

import com.iqiyi.flag.R;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.net.URLEncoder;

import app.device.util2.SessionHelper;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;
import passport.pingback.PassportPingback;

public class ChangePhoneDismissListener implements DialogInterface.OnDismissListener {
	/**
	* The {@link ChangePhoneCallback} instance that holding {@link VerifyCodePage} instance.
	*/
	public final ChangePhoneCallback activity;

	/**
	* Constructor of {@link ChangePhoneDismissListener}
	*/
	public ChangePhoneDismissListener(ChangePhoneCallback callback) {
		activity = callback;
	}

	/**
	 * Dismissing the P00159 dialog opens the change-phone web page and finishes the verify page's
	 * activity.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		PassportPingback.sendAltPingback("psprt_P00159_1/1", activity.owner.getPageName());
		Context context = activity.owner.activity;
		StringBuilder url = new StringBuilder("https://m.portal.example/user.html?from=app");
		// When logged in, the session's authcookie follows "authcookie=", e.g.
		// "...from=app&overwrite=1&authcookie=abc". When logged out, "&logout=1" is appended
		// instead.
		String s = SessionHelper.getAuthcookie();
		if (!TextUtils.isEmpty(s)) {
			url.append("&overwrite=1&authcookie=");
		} else {
			s = "&logout=1";
		}
		// The redirect is URL-encoded with the platform default charset so its own ? and & stay
		// inside one parameter.
		url.append(s).append("&redirect_url=").append(URLEncoder.encode("https://m.portal.example/m5/security/verifyPhone.html?isHideNav=1&f=CHANGEPHONE"));
		PWebViewActivity.startWithDefaultType(context, url.toString(), context.getString(R.string.psdk_modify_phone_num_title));
		activity.owner.activity.finish();
	}
}
