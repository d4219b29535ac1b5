package passport.module;

import android.app.Activity;
import android.content.Intent;

import org.velreren.video.module.icommunication.Callback;

import android.support.v4.content.LocalBroadcastManager;

public class FingerprintGuideCallback extends Callback {

	public final Activity activity;

	public final PassportModuleFacade owner;

	public FingerprintGuideCallback(PassportModuleFacade facade, Activity activity) {
		owner = facade;
		this.activity = activity;
	}

	/**
	 * Sends the guide-cancel intent through LocalBroadcastManager using the application context, then logs the
	 * user out (the confirm button of the reused logout dialog), so login is required again.
	 */
	@Override
	public void onSuccess(Object result) {
		LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(new Intent("PASSPORT_FINGER_REGISTER_GUIDE_CANCEL"));
		owner.logout(true);
	}

}
