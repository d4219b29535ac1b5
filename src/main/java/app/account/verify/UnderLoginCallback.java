/*
 * Reports the result of a request made from a VerifyCodePage. Every attached outcome selects the
 * UNDERLOGIN page and shows a toast: the change-phone success text, a network tip on cancel, or
 * the server message on failure. Each handler first returns if the page is detached; cancel also
 * sends a timeout pingback, and failure reports its type.
 */
package app.account.verify;

import com.iqiyi.flag.R;
import app.account.callback.ActionListener;
import app.http.request.PassportSignHelper;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.AccountPageId;
import passport.pingback.PassportPingback;

public class UnderLoginCallback implements ActionListener {
	public final VerifyCodePage owner;

	public UnderLoginCallback(VerifyCodePage owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		if (!owner.isAttached()) {
			return;
		}
		owner.activity.hideLoading();
		// selectPage takes the ordinal of AccountPageId.UNDERLOGIN, so reordering that enum
		// changes which page is selected.
		owner.activity.selectPage(AccountPageId.UNDERLOGIN.ordinal());
		ToastUtils.showToast(owner.activity, R.string.psdk_account_changephone_setsuccuss);
	}

	@Override
	public void onCancel() {
		if (!owner.isAttached()) {
			return;
		}

		owner.activity.hideLoading();
		PassportPingback.sendAltPingback("psprt_timeout", owner.getPageName());
		owner.activity.selectPage(AccountPageId.UNDERLOGIN.ordinal());
		ToastUtils.showToast(owner.activity, R.string.psdk_tips_network_fail_and_try);
	}

	@Override
	public void onFailure(String type, String msg) {
		if (!owner.isAttached()) {
			return;
		}

		owner.activity.hideLoading();
		PassportSignHelper.reportPsprtEvent(owner.getPageName(), new String[]{type});
		owner.activity.selectPage(AccountPageId.UNDERLOGIN.ordinal());
		ToastUtils.showToast(owner.activity, msg);
	}
}
