/*
 * Ends a TimedTask that carries no data by reporting to the module Callback: execute sends
 * onSuccess with an empty string and onTimeout sends onFail(null). The Callback is not
 * null-checked, so it must be non-null.
 */
package passport.module;

import org.velreren.video.module.icommunication.Callback;

import passport.login.core.TimedTask;

public class LiteLoginResultTask extends TimedTask {
	public final Callback callback;

	public LiteLoginResultTask(PassportModuleFacade facade, Callback callback) {
		super(null);
		this.callback = callback;
	}

	@Override
	public void onTimeout() {
		callback.onFail(null);
	}

	@Override
	public void execute() {
		callback.onSuccess("");
	}
}
