/*
 * Reports only success to the module Callback, as onSuccess(null). Cancel and failure are dropped,
 * so a caller waiting on this Callback hears nothing on those paths.
 */
package passport.module;

import app.account.callback.ActionListener;
import org.velreren.video.module.icommunication.Callback;

public class SimpleSuccessCallback implements ActionListener {

	public final Callback callback;

	public SimpleSuccessCallback(PassportModuleFacade facade, Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onFailure(String code, String message) {

	}

	@Override
	public void onSuccess() {
		if (callback != null) {
			callback.onSuccess(null);
		}
	}
}
