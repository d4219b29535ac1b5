package passport.module;

import android.support.v4.util.Pair;
import app.account.callback.ActionListener;
import org.velreren.video.module.icommunication.Callback;

public class ErrorPairCallback implements ActionListener {

	public final Callback callback;

	public ErrorPairCallback(PassportModuleFacade facade, Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onCancel() {

	}

	/**
	 * Code and message are kept together in one Pair instead of passing only the message.
	 */
	@Override
	public void onFailure(String code, String message) {
		if (callback != null) {
			callback.onFail(new Pair<>(
					code, message));
		}
	}

	@Override
	public void onSuccess() {
		if (callback != null) {
			callback.onSuccess(null);
		}
	}
}
