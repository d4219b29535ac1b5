package passport.module;

import android.app.Activity;
import android.content.Intent;

import org.velreren.video.module.icommunication.Callback;

import a.b.i.b.d_2;

public class FingerprintGuideCallback extends Callback {

	public final Activity activity;

	public final PassportModuleFacade owner;

	public FingerprintGuideCallback(PassportModuleFacade facade, Activity activity) {
		owner = facade;
		this.activity = activity;
	}

	/**
	 * Sends the guide-cancel intent through d_2 using the application context, then marks login as
	 * required.
	 */
	@Override
	public void onSuccess(Object result) {
		d_2.a(activity.getApplicationContext()).a(new Intent("PASSPORT_FINGER_REGISTER_GUIDE_CANCEL"));
		owner.setLoginRequired(true);
	}

}
