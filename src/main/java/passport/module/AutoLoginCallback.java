/*
 * Maps each auto-login outcome to a sequence of PassportHelper.startVerificationPhone flags. Only
 * on success does it also tell the module Callback whether the resulting login mode is 1. Cancel
 * and failure never reach the Callback.
 */
package passport.module;

import app.account.callback.ActionListener;
import app.login.prefetch.PassportHelper;
import org.velreren.video.module.icommunication.Callback;

/**
 * Turns login outcomes into PassportHelper verification flags. Every outcome sends flag 1 first.
 */
public class AutoLoginCallback implements ActionListener {

	/**
	 * Chosen at construction; on success outside login mode 1 it selects flag 2 instead of 6.
	 */
	public final boolean needFallback;

	public final Callback callback;

	public AutoLoginCallback(PassportModuleFacade facade, Callback callback, boolean fallback) {
		this.callback = callback;
		needFallback = fallback;
	}

	@Override
	public void onCancel() {
		PassportHelper.startVerificationPhone(1, null);
		PassportHelper.startVerificationPhone(4, null);
	}

	@Override
	public void onFailure(String code, String data) {
		PassportHelper.startVerificationPhone(1, null);
		// Code A00101 sends flag 3 with no data, and any other code sends flag 4 carrying the
		// failure data. So cancel (flag 4, null data) and an ordinary failure differ only in that
		// payload.
		if ("A00101".equals(code)) {
			PassportHelper.startVerificationPhone(3, null);
		} else {
			PassportHelper.startVerificationPhone(4, data);
		}
	}

	@Override
	public void onSuccess() {
		PassportHelper.startVerificationPhone(1, null);
		// Login mode 1 counts as a full success: flag 5 is sent, then onSuccess(null).
		if (passport.login.core.LoginManager.getInstance().getLoginMode() == 1) {
			PassportHelper.startVerificationPhone(5, null);
			if (callback != null) {
				callback.onSuccess(null);
			}
		} else {
			// Both branches call onFail(null); needFallback changes only the flag, which is sent
			// after the callback. Example: with needFallback true and mode 0, the flags are 1,
			// then onFail runs, then flag 2.
			int flag = 6;
			if (needFallback) {
				flag = 2;
				if (callback != null) {
					callback.onFail(null);
				}
			} else {
				if (callback != null) {
					callback.onFail(null);
				}
			}
			PassportHelper.startVerificationPhone(flag, null);
		}

	}

}
