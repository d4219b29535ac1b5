/*
 * A TimedTask built with the given data and delay whose execute step sends onSuccess(null) to the
 * module Callback, skipped when the Callback is null. Timeout handling is left to TimedTask.
 */
package passport.module;

import org.velreren.video.module.icommunication.Callback;

import passport.login.core.TimedTask;

public class TimedNotifyOnLoginTask extends TimedTask<Object> {

	public final Callback callback;

	public TimedNotifyOnLoginTask(PassportModuleFacade facade, Object data, long delay, Callback callback) {
		super(data, delay);
		this.callback = callback;
	}

	@Override
	public void execute() {
		if (callback != null) {
			callback.onSuccess(null);
		}
	}
}
