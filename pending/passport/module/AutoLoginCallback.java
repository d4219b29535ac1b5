package passport.module;

import app.account.callback.ActionListener;
import app.login.prefetch.PhoneVerifyHelper;
import org.velreren.video.module.icommunication.Callback;

/**
 * Turns login outcomes into PhoneVerifyHelper flags. Every outcome sends flag 1 first.
 */
public class AutoLoginCallback implements ActionListener {

	public final boolean needFallback;

	public final Callback callback;

	public AutoLoginCallback(PassportModuleFacade facade, Callback callback, boolean fallback) {
		this.callback = callback;
		needFallback = fallback;
	}

	@Override
	public void onCancel() {
		PhoneVerifyHelper.startVerificationPhone(1, null);
		PhoneVerifyHelper.startVerificationPhone(4, null);
	}

	@Override
	public void onFailure(String code, String data) {
		PhoneVerifyHelper.startVerificationPhone(1, null);
		// Code A00101 gives flag 3. Any other failure gives flag 4 and passes data along.
		if ("A00101".equals(code)) {
			PhoneVerifyHelper.startVerificationPhone(3, null);
		} else {
			PhoneVerifyHelper.startVerificationPhone(4, data);
		}
	}

	@Override
	public void onSuccess() {
		PhoneVerifyHelper.startVerificationPhone(1, null);
		// Login status 1 sends flag 5 and reports success. Otherwise the callback always fails,
		// with flag 2 when needFallback is set and flag 6 when it is not.
		if (LoginStatusHelper.getLoginStatus() == 1) {
			PhoneVerifyHelper.startVerificationPhone(5, null);
			if (callback != null) {
				callback.onSuccess(null);
			}
		} else {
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
			PhoneVerifyHelper.startVerificationPhone(flag, null);
		}

	}

}
