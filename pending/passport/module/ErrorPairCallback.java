package passport.module;

import a.b.i.i.j_2;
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
	 * Code and message are kept together in one j_2 instead of passing only the message.
	 */
	@Override
	public void onFailure(String code, String message) {
		if (callback != null) {
			callback.onFail(new j_2<>(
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
